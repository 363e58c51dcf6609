package com.brarinix.fenrinia.api.settings;

import com.brarinix.fenrinia.api.storage.SettingStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value settings kept in the settings table. A key never written reads as its shipped default,
 * or null when it has none.
 */
public final class Settings {

	/** Where the server answers; each sync has its own URL setting. */
	public static final Map<String, String> DEFAULTS = new HashMap<String, String>();
	static {
		String server = "https://server.example/api/";
		for (String name : new String[] {"account", "devices", "readings", "alerts", "notifications", "occurrences", "calls", "sms", "commands", "activations"}) {
			DEFAULTS.put(name + "URL", server + name);
		}
		DEFAULTS.put("placesURL", "https://maps.google.com/maps/api/geocode/json");
	}

	private final SettingStore store;

	Settings(SettingStore store) {
		this.store = store;
	}

	public String get(String key) {
		String value = this.store.queryWhere(key).getValue();
		return value != null ? value : DEFAULTS.get(key);
	}

	public void set(String key, String value) {
		this.store.putSetting(key, value);
	}
}
