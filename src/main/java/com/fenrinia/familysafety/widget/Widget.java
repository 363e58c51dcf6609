package com.fenrinia.familysafety.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * The home-screen widget: the last sync time, a panic button and a button to the app.
 */
public class Widget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		new WidgetUpdateTask(this, context, appWidgetManager).run();
	}
}
