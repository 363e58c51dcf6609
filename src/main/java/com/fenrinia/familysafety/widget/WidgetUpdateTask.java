/*
 * Timer task that refreshes the home-screen widget. It writes the last readings sync time, or a
 * no-sync text, and binds the panic button to WidgetDialogPanic and the app area to SplashScreen.
 * All RemoteViews changes are pushed at the end in a single updateAppWidget call.
 */
package com.fenrinia.familysafety.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.ui.SplashScreen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

final class WidgetUpdateTask extends TimerTask {
	
	final Widget widget;
	
	Context context;
	AppWidgetManager appWidgetManager;
    ComponentName widgetName;
    RemoteViews remoteViews;
    Settings settings;
    
    public WidgetUpdateTask(Widget widget, Context context, AppWidgetManager appWidgetManager) {
    	this.widget = widget;
    	this.appWidgetManager = appWidgetManager;
        this.context = context;
        // Built once and reused, so each run overwrites the same text and click targets.
        this.remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
        this.widgetName = new ComponentName(context, Widget.class);
        settings = SettingsProvider.getSettings(context);
    }
    
    
	@Override
	public final void run() {
		// Set update time:
		if (settings.get("readingsLastSyncTime") != null) {
			// The value is stored in seconds and converted to milliseconds; a non-numeric value
			// makes parseInt throw out of run.
			Integer aSync = Integer.parseInt(settings.get("readingsLastSyncTime"));
			Date dt = new Date(AppUtil.secondsToMillis(aSync));
			SimpleDateFormat sdfHour = new SimpleDateFormat("HH");
			SimpleDateFormat sdfMin = new SimpleDateFormat("mm");
			String hours = sdfHour.format(dt);
			String mins = sdfMin.format(dt);
			java.text.DateFormat df = DateFormat.getDateFormat(context);
			String date = df.format(dt);
			// The text is the locale's date format followed by 24-hour time, so 21:05 shows as the
			// date followed by 21h05m.
			remoteViews.setTextViewText(R.id.tvWidgetLastUpdate, date + " " + hours + "h" + mins + "m");
		} else {
			remoteViews.setTextViewText(R.id.tvWidgetLastUpdate, context.getResources().getString(R.string.has_no_last_sync));
		}
		
		// Set Panic button intent:
		// This will determine what appears when the "Panic" button is tapped
		Intent panicIntent = new Intent(context, WidgetDialogPanic.class);
		// Starting an activity from a context that is not an activity requires NEW_TASK.
		panicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The data is the intent's own intent-scheme URI, taken before any data is set, so it
		// encodes the target component and flags.
		panicIntent.setData(Uri.parse(panicIntent.toUri(Intent.URI_INTENT_SCHEME)));
		// FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and updates it with this
		// intent's extras.
		PendingIntent panicPendingintent = PendingIntent.getActivity(context, 0, panicIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Set App intent:
		Intent appIntent = new Intent(context, SplashScreen.class);
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appIntent.setData(Uri.parse(appIntent.toUri(Intent.URI_INTENT_SCHEME)));
		PendingIntent mainAppPendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Assign pending intent as a listener to remoteViews:
		remoteViews.setOnClickPendingIntent(R.id.llWidgetBtnPanic, panicPendingintent);
		remoteViews.setOnClickPendingIntent(R.id.llWidgetApp, mainAppPendingIntent);

		// Updating by ComponentName applies these views to every placed instance of the Widget
		// provider.
		appWidgetManager.updateAppWidget(widgetName, remoteViews);
	}
	
}
