/*
 * Posts a status-bar notification with the owning AppNotification's title and message; tapping it
 * opens FamilyMessengerScreen. The title is also the ticker text, or the app name when the title
 * is null. Sound, vibration and lights use the system defaults, and FLAG_AUTO_CANCEL removes the
 * notification once it is tapped.
 */
package com.fenrinia.familysafety.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.ui.FamilyMessengerScreen;

final class DefaultNotificationTask implements Runnable
{
	final AppNotification owner;
	
	DefaultNotificationTask(AppNotification caller)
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

		Intent intent = new Intent(owner.context, FamilyMessengerScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        PendingIntent pIntent = PendingIntent.getActivity(owner.context, 0, intent, Notification.FLAG_AUTO_CANCEL);
		notification.setLatestEventInfo(owner.context, owner.title, owner.message, pIntent);
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The post-increment posts under the current id and then advances the shared static
		// counter. Each notification therefore gets its own id, and earlier ones stay.
		notificationManager.notify(AppNotification.nextNotificationId++, notification);
	}
}
