package com.brarinix.fenrinia.api.storage;

import org.json.JSONObject;

/**
 * A purchase to report to the server: when it was made and bought, and its key/value details.
 */
public final class Activation extends BaseModel {

	long id = 0;
	private String createdAt;
	private String purchasedAt;
	private JSONObject values = new JSONObject();

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getPurchasedAt() {
		return purchasedAt;
	}

	public void setPurchasedAt(String purchasedAt) {
		this.purchasedAt = purchasedAt;
	}

	public void put(String key, String value) {
		try {
			values.put(key, value);
		} catch (Exception e) {
		}
	}

	public JSONObject getValues() {
		return values;
	}

	void setValues(JSONObject values) {
		this.values = values;
	}
}
