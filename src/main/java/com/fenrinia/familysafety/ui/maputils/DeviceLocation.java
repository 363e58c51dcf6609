package com.fenrinia.familysafety.ui.maputils;

import com.brarinix.fenrinia.api.storage.DeviceProfile;

/**
 * Where a device was at the time the map shows, with its battery and signal then.
 */
public final class DeviceLocation {
	public DeviceProfile profile;
	public double latitude;
	public double longitude;
	/** 0 for the device's newest place, 1 for an older one. */
	public int status;
	public String batteryState;
	public float batteryLevel;
	public float signalStrength;
}
