package com.brarinix.fenrinia.api.sms;

import android.content.Context;
import android.database.Cursor;

import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.MonitoringTable;
import com.brarinix.fenrinia.api.sync.RecordSync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The SMS of the account's devices, taken in from the server.
 */
public final class SmsManager extends RecordSync {

	private static SmsManager instance;

	private SmsManager(Context context) {
		super(context, "smsURL");
	}

	public static synchronized SmsManager getInstance(Context context) {
		if (instance == null) {
			instance = new SmsManager(context.getApplicationContext());
		}
		return instance;
	}

	private MonitoringTable table() throws Exception {
		return DaoFactory.getMonitoringTable(this.context);
	}

	public final void sync() {
		performSync();
	}

	@Override
	protected final void store(JSONObject record) throws Exception {
		SmsRecord sms = new SmsRecord();
		sms.setForeignId(record.getString("id"));
		sms.setDeviceId(record.getString("deviceId"));
		sms.setType("sms");
		sms.setTimestamp(record.getInt("timestamp"));
		sms.setStatus("a");
		sms.setJson(record.getJSONObject("json"));
		table().saveEvent(sms);
	}

	/** The SMS of every device, newest first. */
	public final List getAll() {
		return getAll(null);
	}

	/** The SMS of the device, newest first; null when they cannot be read. */
	public final List getAll(String deviceId) {
		try {
			List all = new ArrayList();
			Cursor c = table().getCursor("sms", deviceId);
			while (c.moveToNext()) {
				all.add(table().read(c, new SmsRecord()));
			}
			c.close();
			return all;
		} catch (Exception e) {
			return null;
		}
	}
}
