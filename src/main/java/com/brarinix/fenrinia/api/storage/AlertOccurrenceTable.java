package com.brarinix.fenrinia.api.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Data access for the "alert_occurrences" table.
 */
public final class AlertOccurrenceTable extends TableDao {

	AlertOccurrenceTable(Context c) {
		super(c);
		tableName = "alert_occurrences";
	}

	/** Stores an occurrence once: the same alert, device and time is not stored twice. */
	public final void saveOccurrence(String alertId, String deviceId, int timestamp, String address, String json) {
		deleteWithArgs("_alertId = ? AND _deviceId = ? AND _timestamp = ?", new String[] {alertId, deviceId, String.valueOf(timestamp)});
		ContentValues values = new ContentValues();
		values.put("_alertId", alertId);
		values.put("_deviceId", deviceId);
		values.put("_timestamp", timestamp);
		values.put("_address", address);
		values.put("_jsonData", json);
		save(values, 0);
	}

	/** The occurrences of a device, newest first. */
	public final Cursor getCursor(String deviceId) {
		return getDatabase().query(tableName, null, "_deviceId = ?", new String[] {String.valueOf(deviceId)}, null, null, "_timestamp desc");
	}

	public final AlertOccurrence readFromCursor(Cursor c) {
		AlertOccurrence occurrence = new AlertOccurrence();
		occurrence.alertId = c.getString(c.getColumnIndex("_alertId"));
		occurrence.deviceId = c.getString(c.getColumnIndex("_deviceId"));
		occurrence.timestamp = c.getInt(c.getColumnIndex("_timestamp"));
		occurrence.address = c.getString(c.getColumnIndex("_address"));
		return occurrence;
	}
}
