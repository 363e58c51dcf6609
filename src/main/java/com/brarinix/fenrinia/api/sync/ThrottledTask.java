package com.brarinix.fenrinia.api.sync;

import android.content.Context;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.util.AppUtil;

import java.util.Calendar;

/**
 * Base of the syncs with the server. When a sync has news it notifies its listeners, and the time
 * of that sync is kept in seconds under timestampKey.
 */
public abstract class ThrottledTask {

	/** Told of each sync that brought news, and of each that failed. */
	public interface Listener {
		void onSynced(ThrottledTask task, boolean ok);
	}

	private static Listener listener;

	protected Context context;
	protected Settings settings;
	protected String timestampKey;
	/** Requests run on the calling thread when enabled, on a thread of their own otherwise. */
	protected boolean enabled = true;

	public static void setListener(Listener l) {
		listener = l;
	}

	protected ThrottledTask(Context context) {
		this.context = context;
		this.settings = SettingsProvider.getSettings(context);
	}

	public abstract void performSync();

	protected void notifyListeners() {
		if (this.timestampKey != null) {
			this.settings.set(this.timestampKey, "" + AppUtil.calendarToSeconds(Calendar.getInstance()));
		}
		if (listener != null) {
			listener.onSynced(this, true);
		}
	}

	protected void notifyFailure() {
		if (listener != null) {
			listener.onSynced(this, false);
		}
	}
}
