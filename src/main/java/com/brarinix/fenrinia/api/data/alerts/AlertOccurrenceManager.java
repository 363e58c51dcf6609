package com.brarinix.fenrinia.api.data.alerts;

import android.content.Context;
import android.database.Cursor;

import com.brarinix.fenrinia.api.storage.AlertOccurrence;
import com.brarinix.fenrinia.api.storage.AlertOccurrenceTable;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.sync.RecordSync;

import org.json.JSONObject;

/**
 * The alert occurrences of the account's devices, taken in from the server.
 */
public final class AlertOccurrenceManager extends RecordSync {

	private static AlertOccurrenceManager instance;

	private AlertOccurrenceManager(Context context) {
		super(context, "occurrencesURL");
	}

	public static synchronized AlertOccurrenceManager getInstance(Context context) {
		if (instance == null) {
			instance = new AlertOccurrenceManager(context.getApplicationContext());
		}
		return instance;
	}

	private AlertOccurrenceTable table() throws Exception {
		return DaoFactory.getAlertOccurrenceTable(this.context);
	}

	public final void sync() {
		performSync();
	}

	@Override
	protected final void store(JSONObject record) throws Exception {
		JSONObject json = record.getJSONObject("json");
		table().saveOccurrence(json.getString("alertId"), record.getString("deviceId"), record.getInt("timestamp"), json.optString("address", ""), json.toString());
	}

	/** The occurrences of the device, newest first. */
	public final Cursor getCursor(String deviceId) throws Exception {
		return table().getCursor(deviceId);
	}

	public final AlertOccurrence fromCursor(Cursor cursor) {
		try {
			return table().readFromCursor(cursor);
		} catch (Exception e) {
			return null;
		}
	}
}
