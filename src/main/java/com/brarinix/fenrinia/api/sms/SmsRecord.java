package com.brarinix.fenrinia.api.sms;

import com.brarinix.fenrinia.api.storage.MonitoringEvent;

/**
 * An SMS of a monitored device: its JSON holds number, body and direction (in or out).
 */
public final class SmsRecord extends MonitoringEvent {

	public String getNumber() {
		return getJson().optString("number", "");
	}

	public String getBody() {
		return getJson().optString("body", "");
	}

	public String getDirection() {
		return getJson().optString("direction", "in");
	}
}
