package com.fenrinia.familysafety;

import android.content.Context;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.server.StandInServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's host for tests and the start: each Robolectric run gets a new process state, and the
 * server stand-in with the app's URL settings pointed at it.
 */
public final class Host {

	private static final String[] PROCESS_STATE = {
		"com.brarinix.fenrinia.api.storage.DaoFactory",
		"com.brarinix.fenrinia.api.storage.TableDao",
		"com.brarinix.fenrinia.api.sync.PreferencesFactory",
		"com.brarinix.fenrinia.api.sync.ReadingSyncManager",
	};

	/** Clears the static state that a real process would start without. */
	public static void newProcess() throws Exception {
		for (String name : PROCESS_STATE) {
			for (Field field : Class.forName(name).getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** Starts the stand-in and points every URL setting ("xyzURL") at its command "xyz". */
	public static StandInServer startServer(Context context) throws Exception {
		StandInServer server = new StandInServer();
		server.start();
		Settings settings = SettingsProvider.getSettings(context);
		for (String key : Settings.DEFAULTS.keySet()) {
			if (key.endsWith("URL")) {
				settings.set(key, server.url(key.substring(0, key.length() - 3)));
			}
		}
		return server;
	}
}
