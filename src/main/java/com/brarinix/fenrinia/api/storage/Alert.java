package com.brarinix.fenrinia.api.storage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An area alert: the row fields, and its JSON in sections "info" (title, cTime), "parameters"
 * (color, startTime, endTime, and the days sun..sat as "1" or "0"), "alertType" (code "alertIn" or
 * "alertOut"), with the arrays "points" ({lat, lon}) and "devices" (device ids).
 */
public final class Alert extends BaseModel {

	private static final String[] DAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

	private long id = 0;
	private String alertId;
	private String status;
	private String syncStatus;
	private String action;
	private JSONObject json = new JSONObject();

	public Long getId() {
		return id;
	}

	public void setId(String id) {
		this.id = Long.parseLong(id);
	}

	void setId(long id) {
		this.id = id;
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

	public String getSyncStatus() {
		return syncStatus;
	}

	/** "d" makes the sync send the deletion; "s" marks the alert as the server has it. */
	public void setSyncStatus(String syncStatus) {
		this.syncStatus = syncStatus;
	}

	public String getAction() {
		return action;
	}

	/** "n" for a new alert, "e" for an edit of one the server has. */
	public void setAction(String action) {
		this.action = action;
	}

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json != null ? json : new JSONObject();
	}

	public String getProperty(String section, String key) {
		JSONObject part = json.optJSONObject(section);
		return part != null && part.has(key) ? part.optString(key) : null;
	}

	public void setProperty(String section, String key, String value) {
		try {
			JSONObject part = json.optJSONObject(section);
			if (part == null) {
				part = new JSONObject();
				json.put(section, part);
			}
			part.put(key, value);
		} catch (Exception e) {
		}
	}

	public void putArray(String key, JSONArray array) {
		try {
			json.put(key, array);
		} catch (Exception e) {
		}
	}

	public String getType() {
		return getProperty("alertType", "code");
	}

	public void setType(String type) {
		setProperty("alertType", "code", type);
	}

	public String getTitle() {
		return getProperty("info", "title");
	}

	public String getColor() {
		return getProperty("parameters", "color");
	}

	public String getStartTime() {
		String time = getProperty("parameters", "startTime");
		return time != null ? time : "00h00";
	}

	public String getEndTime() {
		String time = getProperty("parameters", "endTime");
		return time != null ? time : "23h59";
	}

	public JSONArray getPoints() {
		JSONArray points = json.optJSONArray("points");
		return points != null ? points : new JSONArray();
	}

	/** The device ids of the alert, as numbers. */
	public List getDeviceIds() {
		List ids = new ArrayList();
		JSONArray devices = json.optJSONArray("devices");
		for (int i = 0; devices != null && i < devices.length(); i++) {
			try {
				ids.add(Integer.valueOf(devices.getString(i)));
			} catch (Exception e) {
			}
		}
		return ids;
	}

	/** Each day sun..sat as "true" when it is set ("1"), "false" otherwise. */
	public JSONObject getDays() {
		JSONObject days = new JSONObject();
		for (String day : DAYS) {
			try {
				days.put(day, String.valueOf("1".equals(getProperty("parameters", day))));
			} catch (Exception e) {
			}
		}
		return days;
	}
}
