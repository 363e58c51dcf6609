package com.brarinix.fenrinia.api.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brarinix.fenrinia.api.util.AppUtil;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Data access for the "monitoring" table: the calls and SMS the devices reported, one row per
 * server record.
 */
public final class MonitoringTable extends TableDao {

	MonitoringTable(Context c) {
		super(c);
		tableName = "monitoring";
	}

	/** Stores the event, replacing the row of the same server record. */
	public final long saveEvent(MonitoringEvent event) {
		Cursor c = getDatabase().query(tableName, new String[] {"_id"}, "_foreignId = ?", new String[] {String.valueOf(event.getForeignId())}, null, null, null);
		long id = c.moveToFirst() ? c.getLong(0) : 0;
		c.close();
		ContentValues values = new ContentValues();
		values.put("_foreignId", event.getForeignId());
		values.put("_deviceId", event.getDeviceId());
		values.put("_type", event.getType());
		values.put("_timestamp", event.getTimestamp());
		values.put("_cTime", event.getCreationTime() > 0 ? event.getCreationTime() : AppUtil.calendarToSeconds(Calendar.getInstance()));
		values.put("_syncTime", event.getSyncTime());
		values.put("_status", event.getStatus());
		values.put("_jsonData", event.getJson().toString());
		return save(values, id);
	}

	/** The events of one type, of one device or of all when deviceId is null, newest first. */
	public final Cursor getCursor(String type, String deviceId) {
		return deviceId == null
				? getDatabase().query(tableName, null, "_type = ?", new String[] {type}, null, null, "_timestamp desc")
				: getDatabase().query(tableName, null, "_type = ? AND _deviceId = ?", new String[] {type, deviceId}, null, null, "_timestamp desc");
	}

	/** Fills the event from the cursor's current row. */
	public final MonitoringEvent read(Cursor c, MonitoringEvent event) {
		event.setId(c.getLong(c.getColumnIndex("_id")));
		event.setForeignId(c.getString(c.getColumnIndex("_foreignId")));
		event.setDeviceId(c.getString(c.getColumnIndex("_deviceId")));
		event.setType(c.getString(c.getColumnIndex("_type")));
		event.setTimestamp(c.getInt(c.getColumnIndex("_timestamp")));
		event.setCreationTime(c.getInt(c.getColumnIndex("_cTime")));
		event.setSyncTime(c.getInt(c.getColumnIndex("_syncTime")));
		event.setStatus(c.getString(c.getColumnIndex("_status")));
		try {
			event.setJson(new JSONObject(c.getString(c.getColumnIndex("_jsonData"))));
		} catch (Exception e) {
		}
		return event;
	}
}
