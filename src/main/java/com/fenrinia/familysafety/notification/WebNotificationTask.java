/*
 * Posts a notification with the owner's title and message; tapping it opens WebViewActivity with
 * the owner's url in the "url" extra. The ticker falls back to the app name when the title is
 * null. System sound, vibration and lights are used.
 */
package com.fenrinia.familysafety.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.ui.WebViewActivity;

final class WebNotificationTask implements Runnable
{
	final AppNotification owner;
	
	WebNotificationTask(AppNotification caller)
	{
		this.owner = caller;
	}

	@Override
	public final void run()
	{
		owner.context.getApplicationContext();
        
		NotificationManager notificationManager = (NotificationManager) owner.context.getSystemService(Context.NOTIFICATION_SERVICE);

		String tickerText = owner.title;
		if(tickerText == null)
		{
			String appName = owner.context.getString(R.string.app_name);
			tickerText = appName;
		}
		long when = System.currentTimeMillis();

		Notification notification = new Notification(R.drawable.icon, tickerText, when);

		Intent intent = new Intent(owner.context, WebViewActivity.class);
		intent.putExtra("url", owner.url);
        // The request code equals the id this notification is posted under below. Each
        // notification thus gets a distinct pending intent and keeps its own url, and
        // FLAG_UPDATE_CURRENT refreshes extras when a code repeats.
        PendingIntent pIntent = PendingIntent.getActivity(owner.context, AppNotification.nextNotificationId, intent, Notification.FLAG_AUTO_CANCEL | PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(owner.context, owner.title, owner.message, pIntent);
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// Consumes the same id used as the request code, then advances the shared counter for the
		// next post.
		notificationManager.notify(AppNotification.nextNotificationId++, notification);
	}
}
