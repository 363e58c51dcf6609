package com.brarinix.fenrinia.api.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Data access for the "alerts" table.
 */
public final class AlertTable extends TableDao {

	AlertTable(Context c) {
		super(c);
		tableName = "alerts";
	}

	/** Inserts a new alert (id 0) or updates its row; returns the row id. */
	public final long saveAlert(Alert alert) {
		ContentValues values = new ContentValues();
		values.put("_alertId", alert.getAlertId());
		values.put("_status", alert.getStatus());
		values.put("_syncStatus", alert.getSyncStatus());
		values.put("_action", alert.getAction());
		values.put("_type", alert.getType());
		values.put("_jsonData", alert.getJson().toString());
		long id = save(values, alert.getId());
		if (alert.getId() <= 0 && id > 0) {
			alert.setId(id);
		}
		return id;
	}

	public final void deleteAlert(long id) {
		deleteWithArgs("_id = ?", new String[] {String.valueOf(id)});
	}

	/** The alert with that row id, or an empty one (id 0). */
	public final Alert getAlert(long id) {
		return first(getDatabase().query(tableName, null, "_id = ?", new String[] {String.valueOf(id)}, null, null, null));
	}

	/** The alert with that server id, or an empty one (id 0). */
	public final Alert getByAlertId(String alertId) {
		return first(getDatabase().query(tableName, null, "_alertId = ?", new String[] {String.valueOf(alertId)}, null, null, null));
	}

	/** Alerts not deleted, oldest first. */
	public final Cursor getActiveCursor() {
		return getDatabase().query(tableName, null, "_status IS NULL OR _status != 'd'", null, null, null, "_id");
	}

	/** Alerts whose change the server does not have yet. */
	public final List getUnsynced() {
		return list(getDatabase().query(tableName, null, "_syncStatus IS NULL OR _syncStatus != 's'", null, null, null, "_id"));
	}

	/** Alerts the server had, as of the last sync. */
	public final List getSynced() {
		return list(getDatabase().query(tableName, null, "_syncStatus = 's'", null, null, null, "_id"));
	}

	private List list(Cursor c) {
		List alerts = new ArrayList();
		while (c.moveToNext()) {
			alerts.add(readFromCursor(c));
		}
		c.close();
		return alerts;
	}

	private Alert first(Cursor c) {
		Alert alert = c.moveToFirst() ? readFromCursor(c) : new Alert();
		c.close();
		return alert;
	}

	public final Alert readFromCursor(Cursor c) {
		Alert alert = new Alert();
		alert.setId(c.getLong(c.getColumnIndex("_id")));
		alert.setAlertId(c.getString(c.getColumnIndex("_alertId")));
		alert.setStatus(c.getString(c.getColumnIndex("_status")));
		alert.setSyncStatus(c.getString(c.getColumnIndex("_syncStatus")));
		alert.setAction(c.getString(c.getColumnIndex("_action")));
		try {
			alert.setJson(new JSONObject(c.getString(c.getColumnIndex("_jsonData"))));
		} catch (Exception e) {
		}
		return alert;
	}
}
