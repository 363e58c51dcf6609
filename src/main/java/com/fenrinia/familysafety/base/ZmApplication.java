package com.fenrinia.familysafety.base;

import android.app.Application;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;

/**
 * The application: gives the screens the settings store.
 */
public class ZmApplication extends Application {

	/** The settings, or null when the store is refused. */
	public Settings getDataStore() {
		return SettingsProvider.getSettings(this);
	}
}
