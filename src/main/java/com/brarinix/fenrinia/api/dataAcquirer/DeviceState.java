package com.brarinix.fenrinia.api.dataAcquirer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Battery, signal and network of this device, read when a reading is made. Values read as -1 or
 * null until the acquirer gives the context.
 */
public final class DeviceState {

	static Context context;

	/** Percent, or -1 when unknown. */
	public static double getBatteryLevel() {
		Intent battery = batteryIntent();
		int level = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
		int scale = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100) : 100;
		return level < 0 || scale <= 0 ? -1 : level * 100.0 / scale;
	}

	/** "usbCharging", "charging", "full" or "discharging", or null when unknown. */
	public static String getBatteryStatus() {
		Intent battery = batteryIntent();
		if (battery == null) {
			return null;
		}
		switch (battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				return battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_USB ? "usbCharging" : "charging";
			case BatteryManager.BATTERY_STATUS_FULL:
				return "full";
			default:
				return "discharging";
		}
	}

	/** Level 0 to 4, or -1 when unknown. */
	public static double getSignalStrength() {
		try {
			SignalStrength signal = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSignalStrength();
			return signal != null ? signal.getLevel() : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	public static String getNetworkState() {
		NetworkInfo network = activeNetwork();
		return network != null ? network.getState().name() : null;
	}

	public static String getNetworkType() {
		NetworkInfo network = activeNetwork();
		return network != null ? network.getTypeName() : null;
	}

	private static Intent batteryIntent() {
		return context != null ? context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)) : null;
	}

	private static NetworkInfo activeNetwork() {
		try {
			return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}
}
