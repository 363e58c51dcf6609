package com.brarinix.fenrinia.api.settings;

import android.content.Context;

import com.brarinix.fenrinia.api.errors.ApiException;
import com.brarinix.fenrinia.api.storage.DaoFactory;

/**
 * Hands out the settings, or null when the settings store is refused.
 */
public final class SettingsProvider {

	public static Settings getSettings(Context context) {
		try {
			return new Settings(DaoFactory.getSettingStore(context));
		} catch (ApiException e) {
			return null;
		}
	}
}
