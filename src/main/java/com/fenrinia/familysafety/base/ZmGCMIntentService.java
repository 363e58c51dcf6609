package com.fenrinia.familysafety.base;

import android.app.IntentService;
import android.content.Intent;

import com.brarinix.fenrinia.api.service.ApiServiceFactory;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.familysafety.notification.AppNotification;

/**
 * Push messages: a registration id goes to the server; a message becomes a notification, a web
 * page or a dialog. The messenger lists the account's messages that the notifications sync brings.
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
			new AppNotification(this, intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("url"), intent.getStringExtra("kind")).show();
		}
	}
}
