package com.brarinix.fenrinia.api.sync;

import android.content.Context;

/**
 * Hands out the syncs, one of each for the process.
 */
public final class SyncFactory {

	private static DeviceSync deviceSync;
	private static ReadingSyncManager readingSync;

	public static synchronized DeviceSync getDeviceSync(Context context) {
		if (deviceSync == null) {
			deviceSync = new DeviceSync(context.getApplicationContext());
		}
		return deviceSync;
	}

	public static synchronized ReadingSyncManager getReadingSync(Context context) {
		if (readingSync == null) {
			readingSync = new ReadingSyncManager(context.getApplicationContext());
		}
		return readingSync;
	}
}
