package com.fenrinia.familysafety.base;

import android.app.IntentService;
import android.content.Intent;

import com.brarinix.fenrinia.api.service.ApiServiceFactory;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.Notification2;
import com.fenrinia.familysafety.notification.AppNotification;

/**
 * Push messages: a registration id goes to the server; a message becomes a notification, a web
 * page or a dialog, and is kept so the messenger lists it.
 */
public class ZmGCMIntentService extends IntentService {

	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	public ZmGCMIntentService() {
		super("ZmGCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		if (ACTION_REGISTRATION.equals(intent.getAction()) && intent.getStringExtra("registration_id") != null) {
			SettingsProvider.getSettings(this).set("c2dmId", intent.getStringExtra("registration_id"));
			ApiServiceFactory.getInstance(this).postC2dmId();
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			String title = intent.getStringExtra("title");
			String message = intent.getStringExtra("message");
			keep(title, message);
			new AppNotification(this, title, message, intent.getStringExtra("url"), intent.getStringExtra("kind")).show();
		}
	}

	private void keep(String title, String message) {
		Notification2 notification = new Notification2();
		notification.setTitle2(title);
		notification.setMessage2(message);
		notification.setPlace2("device-messenger");
		notification.setStatus("a");
		try {
			DaoFactory.getNotificationStore(this).saveNotification(notification);
		} catch (Exception e) {
			getClass().getName();
		}
	}
}
