package com.brarinix.fenrinia.api.storage;

import org.json.JSONObject;

/**
 * Something a monitored device reported (a call, an SMS): its row fields and its JSON.
 */
public class MonitoringEvent extends BaseModel {

	private long id = 0;
	private String foreignId;
	private String deviceId;
	private String type;
	private int timestamp = 0;
	private int creationTime = 0;
	private int syncTime = 0;
	private String status;
	private JSONObject json = new JSONObject();

	public long getId() {
		return id;
	}

	void setId(long id) {
		this.id = id;
	}

	public String getForeignId() {
		return foreignId;
	}

	public void setForeignId(String foreignId) {
		this.foreignId = foreignId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** Seconds. */
	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public int getCreationTime() {
		return creationTime;
	}

	void setCreationTime(int creationTime) {
		this.creationTime = creationTime;
	}

	public int getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(int syncTime) {
		this.syncTime = syncTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json != null ? json : new JSONObject();
	}
}
