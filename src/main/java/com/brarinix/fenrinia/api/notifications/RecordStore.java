package com.brarinix.fenrinia.api.notifications;

import android.content.Context;

import com.brarinix.fenrinia.api.cursor.sync.CursorSync;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.Notification;

/**
 * The notifications this device sends: kept unsent ("n") until the notifications sync takes them
 * to the server.
 */
public final class RecordStore {

	private final Context context;

	public RecordStore(Context context) {
		this.context = context;
	}

	public final void add(Notification notification) {
		notification.setStatus("n");
		try {
			DaoFactory.getNotificationStore(this.context).saveNotification(notification);
		} catch (Exception e) {
		}
	}

	/** Sends the unsent notifications now, and takes in the new ones. */
	public final void send(boolean urgent) {
		CursorSync.getInstance(this.context).performSync();
	}
}
