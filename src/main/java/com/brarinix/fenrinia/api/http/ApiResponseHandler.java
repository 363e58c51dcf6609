package com.brarinix.fenrinia.api.http;

import android.content.Context;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;

import org.json.JSONObject;

/**
 * Basic response handler - people should subclass this to handle alternate responses from the server
 */
public abstract class ApiResponseHandler implements Runnable {

	protected String jsonString;
	protected Settings prefs;
    protected Context context;

	public final void init(Context context) {
        this.context = context;
		this.prefs = SettingsProvider.getSettings(this.context);
	}

	public final void setJsonString(String res) {
		this.jsonString = res;
	}

	/*
	 * Callbacks run after the command is complete; the non-final ones may be overridden
	 */
	public final void onClientError() {
		// The error hooks are final and all end in onFinish, so subclasses react to errors by
		// overriding onFinish.
		this.onFinish();
	}

	public final void onIoError() {
		this.onFinish();
	}

	public void onAuthError() {
		this.onFinish();
	}

	public void onFinish() {
	}

	public void onCommandError() {
		this.onFinish();
	}

	/**
	 * onOk does not call onFinish, so success and failure end in different hooks.
	 */
	public void onOk() {
	}

	/**
	 * Parse the json string, or null if there is none
	 */
	private JSONObject parseJson() {
		JSONObject json = null;
		// A null body gives a null result, and callers here then throw a NullPointerException.
		if (this.jsonString == null) {
			json = null;
		} else {
			json = new JSONObject();
			try {
				json = new JSONObject(this.jsonString);
			} catch (Exception e) {
				// Invalid JSON returns an empty object, so callers see no fields; run() then reports
				// it once, as a command error without a status.
			}
		}
		return json;
	}

	/**
	 * Read the "data" object, or null if it is missing
	 */
	protected final JSONObject getData() {
		JSONObject resp = null;
		JSONObject data = this.parseJson();
		try {
			if (data.has("data")) {
				resp = data.getJSONObject("data");
			}
		} catch (Exception e) {
			this.onFinish();
		}
		return resp;
	}

	/**
	 * See if the status code was okay
	 */
	public final int getStatusCode() {
		// -1 means the response had no readable status code.
		int status = -1;

		JSONObject json = this.parseJson();
		if (json.has("status")) {
			try {
				if (json.getJSONObject("status").has("code")) {
					status = json.getJSONObject("status").getInt("code");
				}
			} catch (Exception e) {
			}
		}

		return status;
	}

	@Override
	public void run() {
		// Look for a token in the response and record it
		JSONObject json = this.parseJson();
		try {
			if (json.has("token")) {
				if (json.getJSONObject("token").has("key") && json.getJSONObject("token").has("timestamp")) {
					String token = json.getJSONObject("token").getString("key");
					int timestamp = json.getJSONObject("token").getInt("timestamp");
					String serverTokenTime = this.prefs.get("httpTokenTime");
					int ttime = 0;
					// With no stored time, any token timestamp of zero or more is accepted.
					if (serverTokenTime != null) {
						ttime = Integer.parseInt(serverTokenTime);
					}

					// check token validity
					if (timestamp >= ttime) {
						this.prefs.set("httpToken", token);
						this.prefs.set("httpTokenTime", String.valueOf(timestamp));
					}
				}
			}
		} catch (Exception e) {
		}

		boolean valid = false;
		if (this.parseJson().has("status")) {
			int code = this.getStatusCode();
			// Only code 200 counts as success; a missing status is treated the same as a failed
			// command.
			if (code != -1) {
				if (code == 200) {
					valid = true;
				} else if (code == 401) {
					valid = false;
				} else if (code == 421) {
					valid = false;
				} else {
					valid = false;
				}
			}
		}

		if (valid) {
			this.onOk();
		} else {
			// Both 401 and 421 are treated as authentication errors; every other non-200 result is
			// a command error.
			if (this.getStatusCode() == 401 || this.getStatusCode() == 421) {
				this.onAuthError();
			} else {
				this.onCommandError();
			}
		}
	}
}
