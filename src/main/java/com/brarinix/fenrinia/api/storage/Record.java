package com.brarinix.fenrinia.api.storage;

import org.json.JSONObject;

/**
 * This is a base class for messages and data. It allows you to store and retrieve any JSON data 
 * from the DDBB.
 * 
 * @see			Notification
 * @see 		NotificationStore
 * @see 		Reading
 * @see 		ReadingStore
 */
class Record extends BaseModel {
	
	// Record's fields
	private long id = 0;
	/**
	 * foreignId is the key NotificationStore uses to find an already stored copy of a record.
	 */
	private String foreignId = null;
	private String status = null;
	/**
	 * Times are kept as int seconds, as filled from AppUtil.calendarToSeconds by the stores.
	 */
	private int syncTime = 0;
	private int timestamp = 0;
	private int cTime	= 0;
	private JSONObject jsonData;
	
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public String getForeignId() {
		return foreignId;
	}
	
	public void setForeignId(String foreignId) {
		this.foreignId = foreignId;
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
	 * Returns the held object itself, so changes made to it by callers change this record.
	 */
	public JSONObject getJsonData() {
		return jsonData;
	}

	public void setJsonData(JSONObject jsonData) {
		this.jsonData = jsonData;
	}	
}
