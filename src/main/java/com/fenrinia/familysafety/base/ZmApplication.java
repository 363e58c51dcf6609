package com.fenrinia.familysafety.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.brarinix.fenrinia.api.alert.AlertSync;
import com.brarinix.fenrinia.api.call.CallRecordManager;
import com.brarinix.fenrinia.api.data.alerts.AlertOccurrenceManager;
import com.brarinix.fenrinia.api.dataAcquirer.LocationAcquirer;
import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.sms.SmsManager;
import com.brarinix.fenrinia.api.sync.DeviceSync;
import com.brarinix.fenrinia.api.sync.ReadingSyncManager;
import com.brarinix.fenrinia.api.sync.RemoteCommandSender;
import com.brarinix.fenrinia.api.sync.ThrottledTask;

/**
 * The application: gives the screens the settings store, and runs on the main thread the task a
 * screen set for each message the syncs and the location acquirer report.
 *
 * Messages: 2 command sent, 3 command refused or not sent, 5 devices synced, 9 readings fetched,
 * 10 readings fetch failed, 13 call records synced, 14 call records sync failed, 15 SMS synced,
 * 16 SMS sync failed, 33 alerts synced, 34 alerts sync failed, 37 alert occurrences synced,
 * 38 alert occurrences sync failed. One task per message: the last screen to set it wins.
 */
public class ZmApplication extends Application implements ThrottledTask.Listener, LocationAcquirer.Listener {

	private static final Runnable[] messageTasks = new Runnable[39];
	private static Runnable onGpsLocationReceived;
	private static Runnable onGpsNoGoodLocation;
	private static Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(Looper.getMainLooper());
		ThrottledTask.setListener(this);
		LocationAcquirer.setListener(this);
		new AccountRegistrar(this);
		if (!AccountRegistrar.isDeviceIdMissing()) {
			AccountRegistrar.startDeviceServices(this);
		}
	}

	/** The settings, or null when the store is refused. */
	public Settings getDataStore() {
		return SettingsProvider.getSettings(this);
	}

	public static void setOnMessage2(Runnable task) {
		messageTasks[2] = task;
	}

	public static void setOnMessage3(Runnable task) {
		messageTasks[3] = task;
	}

	public static void setOnMessage5(Runnable task) {
		messageTasks[5] = task;
	}

	public static void setOnMessage9(Runnable task) {
		messageTasks[9] = task;
	}

	public static void setOnMessage10(Runnable task) {
		messageTasks[10] = task;
	}

	public static void setOnMessage13(Runnable task) {
		messageTasks[13] = task;
	}

	public static void setOnMessage14(Runnable task) {
		messageTasks[14] = task;
	}

	public static void setOnMessage15(Runnable task) {
		messageTasks[15] = task;
	}

	public static void setOnMessage16(Runnable task) {
		messageTasks[16] = task;
	}

	public static void setOnMessage33(Runnable task) {
		messageTasks[33] = task;
	}

	public static void setOnMessage34(Runnable task) {
		messageTasks[34] = task;
	}

	public static void setOnMessage37(Runnable task) {
		messageTasks[37] = task;
	}

	public static void setOnMessage38(Runnable task) {
		messageTasks[38] = task;
	}

	public static void setOnGpsLocationReceived(Runnable task) {
		onGpsLocationReceived = task;
	}

	public static void setOnGpsNoGoodLocation(Runnable task) {
		onGpsNoGoodLocation = task;
	}

	private static void post(Runnable task) {
		if (task != null && handler != null) {
			handler.post(task);
		}
	}

	@Override
	public void onSynced(ThrottledTask task, boolean ok) {
		int message = 0;
		if (task instanceof RemoteCommandSender) {
			message = ok ? 2 : 3;
		} else if (task instanceof DeviceSync) {
			message = ok ? 5 : 0;
		} else if (task instanceof ReadingSyncManager) {
			message = ok ? 9 : 10;
		} else if (task instanceof CallRecordManager) {
			message = ok ? 13 : 14;
		} else if (task instanceof SmsManager) {
			message = ok ? 15 : 16;
		} else if (task instanceof AlertSync) {
			message = ok ? 33 : 34;
		} else if (task instanceof AlertOccurrenceManager) {
			message = ok ? 37 : 38;
		}
		if (message > 0) {
			post(messageTasks[message]);
		}
	}

	@Override
	public void onLocation(boolean good) {
		post(good ? onGpsLocationReceived : onGpsNoGoodLocation);
	}
}
