package com.brarinix.fenrinia.api.alert;

import android.content.Context;

import com.brarinix.fenrinia.api.storage.Alert;
import com.brarinix.fenrinia.api.storage.AlertTable;
import com.brarinix.fenrinia.api.storage.DaoFactory;

/**
 * Reads and writes the alerts, and syncs them.
 */
public final class AlertDao {

	private final Context context;

	AlertDao(Context context) {
		this.context = context;
	}

	private AlertTable table() {
		try {
			return DaoFactory.getAlertTable(this.context);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public final Alert findById(long id) {
		return table().getAlert(id);
	}

	/** Stores the alert, new or changed; the next sync sends it. */
	public final void insert(Alert alert) {
		if (!"d".equals(alert.getSyncStatus())) {
			alert.setSyncStatus("n");
		}
		table().saveAlert(alert);
	}

	public final void sync() {
		AlertSync.getInstance(this.context).sync();
	}
}
