package com.fenrinia.familysafety.notification;

import android.content.Context;

/**
 * A pushed message, shown the way it asks: a dialog for the kind "dialog", a notification that
 * opens its web page when it has a url, a notification that opens the messenger otherwise.
 */
public final class AppNotification {

	static int nextNotificationId = 1;

	final Context context;
	final String title;
	final String message;
	final String url;
	private final String kind;

	public AppNotification(Context context, String title, String message, String url, String kind) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.url = url;
		this.kind = kind;
	}

	public final void show() {
		if ("dialog".equals(this.kind)) {
			new DialogLaunchTask(this).run();
		} else if (this.url != null) {
			new WebNotificationTask(this).run();
		} else {
			new DefaultNotificationTask(this).run();
		}
	}
}
