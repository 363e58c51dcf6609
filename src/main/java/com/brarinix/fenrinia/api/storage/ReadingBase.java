package com.brarinix.fenrinia.api.storage;

import org.json.JSONObject;

/**
 * Base fields for a reading; ReadingStore maps each to a "_"-prefixed column and jsonData to
 * "_jsonData".
 */
class ReadingBase extends BaseModel {
	
	// Reading's fields
	private long id = 0;
	private String status = null;
	private String deviceId = null;
	/**
	 * Seconds; Reading.getLocation multiplies it by 1000 for the Location time.
	 */
	private int timestamp = 0;
	private int cTime = 0;
	private JSONObject jsonData;
	
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getDeviceId() {
		return deviceId;
	}



	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}



	public int getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	
	public int getCTime() {
		return cTime;
	}

	public void setCTime(int cTime) {
		this.cTime = cTime;
	}

	/**
	 * Returns the held object itself; Reading's setters change it in place.
	 */
	public JSONObject getJsonData() {
		return jsonData;
	}

	public void setJsonData(JSONObject jsonData) {
		this.jsonData = jsonData;
	}
}
