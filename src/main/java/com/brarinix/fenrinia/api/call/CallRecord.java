package com.brarinix.fenrinia.api.call;

import com.brarinix.fenrinia.api.storage.MonitoringEvent;

/**
 * A call of a monitored device: its JSON holds number, contactName, callType (incoming, outcoming,
 * missed) and duration in seconds.
 */
public final class CallRecord extends MonitoringEvent {

	public String getContactName() {
		return getJson().optString("contactName", null);
	}

	public String getNumber() {
		return getJson().optString("number", "");
	}

	public String getCallType() {
		return getJson().optString("callType", null);
	}

	/** Seconds. */
	public int getDuration() {
		return getJson().optInt("duration", 0);
	}
}
