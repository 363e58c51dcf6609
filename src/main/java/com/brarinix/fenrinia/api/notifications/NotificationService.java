package com.brarinix.fenrinia.api.notifications;

import android.content.Context;

import com.brarinix.fenrinia.api.cursor.sync.CursorSync;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.brarinix.fenrinia.api.util.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Once the device is registered: syncs this device's readings and the notifications with the server
 * every syncInterval seconds (120 when unset).
 */
public final class NotificationService {

	private static NotificationService instance;
	private final Context context;
	private Timer timer;

	private NotificationService(Context context) {
		this.context = context;
	}

	public static synchronized NotificationService getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationService(context.getApplicationContext());
		}
		return instance;
	}

	public final synchronized void start() {
		if (this.timer != null) {
			return;
		}
		String interval = SettingsProvider.getSettings(this.context).get("syncInterval");
		long seconds = AppUtil.isInteger(interval) ? Long.parseLong(interval) : 120L;
		this.timer = new Timer("sync", true);
		this.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				SyncFactory.getReadingSync(context).performSync();
				CursorSync.getInstance(context).performSync();
			}
		}, seconds * 1000L, seconds * 1000L);
	}
}
