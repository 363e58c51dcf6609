package com.brarinix.fenrinia.api.alert;

import android.content.Context;
import android.database.Cursor;

import com.brarinix.fenrinia.api.storage.Alert;
import com.brarinix.fenrinia.api.storage.AlertTable;
import com.brarinix.fenrinia.api.storage.DaoFactory;

/**
 * The alerts as the lists show them.
 */
public final class AlertManager {

	private final AlertTable table;

	private AlertManager(AlertTable table) {
		this.table = table;
	}

	public static AlertManager getInstance(Context context) {
		try {
			return new AlertManager(DaoFactory.getAlertTable(context));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The alerts not deleted, with "_id", for a list. */
	public final Cursor getCursor() {
		return table.getActiveCursor();
	}

	public final Alert fromCursor(Cursor cursor) {
		return table.readFromCursor(cursor);
	}

	/** Drops the local copies and the sync state: the next sync takes the alerts from the server. */
	public final void cleanup() {
		table.deleteAll();
	}
}
