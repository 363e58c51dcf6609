package com.brarinix.fenrinia.api.storage;

import android.content.Context;

/**
 * A device entering or leaving an alert's area.
 */
public final class AlertOccurrence extends BaseModel {

	String alertId;
	String deviceId;
	int timestamp;
	String address;

	/** The alert of the occurrence, or an empty one when it is not stored here. */
	public Alert getAlert(Context context) {
		try {
			return DaoFactory.getAlertTable(context).getByAlertId(alertId);
		} catch (Exception e) {
			return new Alert();
		}
	}

	public String getAddress() {
		return address;
	}

	/** Seconds. */
	public int getTimestamp() {
		return timestamp;
	}
}
