package com.brarinix.fenrinia.api.storage;

import com.brarinix.fenrinia.api.util.AppUtil;

import org.json.JSONObject;

/**
 * A device of the account, as the devices sync stores it: the server's JSON for the device
 * (name, code, color, times and config) plus the row fields.
 */
public final class DeviceProfile extends BaseModel {

	private long rowId = 0;
	private String deviceId;
	private String alertId;
	private String status;
	private int syncTime = 0;
	private JSONObject jsonData = new JSONObject();

	long getRowId() {
		return rowId;
	}

	void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(int syncTime) {
		this.syncTime = syncTime;
	}

	public JSONObject getJsonData() {
		return jsonData;
	}

	public void setJsonData(JSONObject jsonData) {
		this.jsonData = jsonData != null ? jsonData : new JSONObject();
	}

	public String getDeviceName() {
		return jsonData.optString("name", null);
	}

	public String getCode() {
		return jsonData.optString("code", null);
	}

	public int getColor() {
		String color = jsonData.optString("color", null);
		return color != null ? AppUtil.parseColor(color) : 0xff3399cc;
	}

	/** Seconds; 0 when the device never reported. */
	public int getLastCommunicationTime() {
		return jsonData.optInt("lastCommunicationTime", 0);
	}

	/** Seconds. */
	public int getCreationTime() {
		return jsonData.optInt("creationTime", 0);
	}

	/** A config value of the device, or null when the config does not set it. */
	public String getConfigProperty(String key) {
		JSONObject config = jsonData.optJSONObject("config");
		return config != null && config.has(key) ? config.optString(key) : null;
	}
}
