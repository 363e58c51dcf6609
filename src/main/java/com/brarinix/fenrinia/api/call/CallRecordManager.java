package com.brarinix.fenrinia.api.call;

import android.content.Context;
import android.database.Cursor;

import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.MonitoringTable;
import com.brarinix.fenrinia.api.sync.RecordSync;

import org.json.JSONObject;

/**
 * The calls of the account's devices, taken in from the server.
 */
public final class CallRecordManager extends RecordSync {

	private static CallRecordManager instance;

	private CallRecordManager(Context context) {
		super(context, "callsURL");
	}

	public static synchronized CallRecordManager getInstance(Context context) {
		if (instance == null) {
			instance = new CallRecordManager(context.getApplicationContext());
		}
		return instance;
	}

	private MonitoringTable table() throws Exception {
		return DaoFactory.getMonitoringTable(this.context);
	}

	public final void requestSync() {
		performSync();
	}

	@Override
	protected final void store(JSONObject record) throws Exception {
		CallRecord call = new CallRecord();
		call.setForeignId(record.getString("id"));
		call.setDeviceId(record.getString("deviceId"));
		call.setType("call");
		call.setTimestamp(record.getInt("timestamp"));
		call.setStatus("a");
		call.setJson(record.getJSONObject("json"));
		table().saveEvent(call);
	}

	/** The calls of the device, newest first. */
	public final Cursor getCursor(String deviceId) throws Exception {
		return table().getCursor("call", deviceId);
	}

	public final CallRecord fromCursor(Cursor cursor) {
		try {
			return (CallRecord) table().read(cursor, new CallRecord());
		} catch (Exception e) {
			return new CallRecord();
		}
	}
}
