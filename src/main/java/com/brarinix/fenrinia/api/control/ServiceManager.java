package com.brarinix.fenrinia.api.control;

import android.content.Context;

import com.brarinix.fenrinia.api.dataAcquirer.LocationAcquirer;

/**
 * This device's services: the location acquisition.
 */
public final class ServiceManager {

	private final Context context;

	private ServiceManager(Context context) {
		this.context = context;
	}

	public static ServiceManager getInstance(Context context) {
		return new ServiceManager(context.getApplicationContext());
	}

	/** Stops the acquisition and starts it again, with the settings as they are now. */
	public final void restart() {
		new LocationAcquirer(this.context).stop();
		new LocationAcquirer(this.context);
	}
}
