package com.brarinix.fenrinia.api.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data access for the "devices" table: the account's devices, one row per device id.
 */
public final class DeviceTable extends TableDao {

	DeviceTable(Context c) {
		super(c);
		tableName = "devices";
	}

	/** A list of DeviceProfile objects. */
	public final List getAll() {
		List devices = new ArrayList();
		Cursor c = findAll();
		if (c != null) {
			while (!c.isAfterLast() && c.getCount() != 0) {
				devices.add(readFromCursor(c));
				c.moveToNext();
			}
			c.close();
		}
		return devices;
	}

	/** The device with that id, or an empty profile when there is none. */
	public final DeviceProfile getDevice(String deviceId) {
		DeviceProfile device = new DeviceProfile();
		Cursor c = getDatabase().query(tableName, null, "_deviceId = ?", new String[] {String.valueOf(deviceId)}, null, null, null, "1");
		if (c.moveToFirst()) {
			device = readFromCursor(c);
		}
		c.close();
		return device;
	}

	/** Inserts the device, or updates the row that already holds its device id. */
	public final long saveDevice(DeviceProfile device) {
		if (device.getRowId() == 0 && device.getDeviceId() != null) {
			device.setRowId(getDevice(device.getDeviceId()).getRowId());
		}
		ContentValues values = new ContentValues();
		values.put("_deviceId", device.getDeviceId());
		values.put("_alertId", device.getAlertId());
		values.put("_status", device.getStatus());
		values.put("_syncTime", device.getSyncTime());
		values.put("_jsonData", device.getJsonData().toString());
		return save(values, device.getRowId());
	}

	private DeviceProfile readFromCursor(Cursor c) {
		DeviceProfile device = new DeviceProfile();
		device.setRowId(c.getLong(c.getColumnIndex("_id")));
		device.setDeviceId(c.getString(c.getColumnIndex("_deviceId")));
		device.setAlertId(c.getString(c.getColumnIndex("_alertId")));
		device.setStatus(c.getString(c.getColumnIndex("_status")));
		device.setSyncTime(c.getInt(c.getColumnIndex("_syncTime")));
		try {
			device.setJsonData(new JSONObject(c.getString(c.getColumnIndex("_jsonData"))));
		} catch (JSONException e) {
		}
		return device;
	}
}
