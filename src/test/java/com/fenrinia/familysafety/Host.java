package com.fenrinia.familysafety;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;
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
		"com.brarinix.fenrinia.api.sync.SyncFactory",
		"com.brarinix.fenrinia.api.sync.ReadingSyncManager",
	};

	/** Clears the static state that a real process would start without. */
	public static void newProcess() throws Exception {
		controllers.clear();
		// the sync timer and the location acquisition of the process before end with it
		Field service = Class.forName("com.brarinix.fenrinia.api.notifications.NotificationService").getDeclaredField("instance");
		service.setAccessible(true);
		if (service.get(null) != null) {
			Field timer = service.getType().getDeclaredField("timer");
			timer.setAccessible(true);
			if (timer.get(service.get(null)) != null) {
				((java.util.Timer) timer.get(service.get(null))).cancel();
			}
			service.set(null, null);
		}
		Field acquirer = Class.forName("com.brarinix.fenrinia.api.dataAcquirer.LocationAcquirer").getDeclaredField("running");
		acquirer.setAccessible(true);
		acquirer.set(null, null);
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

	/** Ends the test's process: its worker threads finish, then its static state is cleared. */
	public static void endProcess() throws Exception {
		for (int i = 0; i < 250; i++) {
			boolean working = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				working |= thread.isAlive() && thread != Thread.currentThread() && thread.getName().startsWith("Thread-");
			}
			if (!working) {
				break;
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		newProcess();
	}

	/** Starts the stand-in and points every URL setting ("xyzURL") at its command "xyz". */
	public static StandInServer startServer(Context context) throws Exception {
		StandInServer server = new StandInServer();
		server.start();
		pointAt(server);
		return server;
	}

	/** Points every URL setting at the running stand-in. */
	public static void pointAt(StandInServer server) {
		Settings settings = SettingsProvider.getSettings(RuntimeEnvironment.getApplication());
		for (String key : Settings.DEFAULTS.keySet()) {
			if (key.endsWith("URL")) {
				settings.set(key, server.url(key.substring(0, key.length() - 3)));
			}
		}
	}

	private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController> controllers = new java.util.HashMap<>();

	/** Starts the activity the intent names, as the system would. */
	public static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		org.robolectric.android.controller.ActivityController controller = Robolectric.buildActivity(type, intent).setup();
		controllers.put((Activity) controller.get(), controller);
		return (Activity) controller.get();
	}

	/** Brings a launched activity back to the front, as when the one above it closes. */
	public static void toFront(Activity activity) {
		controllers.get(activity).pause().resume();
	}

	/** Recreates the activity, as turning the phone does, and returns the new one. */
	public static Activity recreate(Activity activity) {
		org.robolectric.android.controller.ActivityController controller = controllers.remove(activity);
		controller.recreate();
		controllers.put((Activity) controller.get(), controller);
		return (Activity) controller.get();
	}

	/** Follows the screens the activity opens until one stays, and returns it. */
	public static Activity follow(Activity activity) throws Exception {
		while (activity.isFinishing()) {
			Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				break;
			}
			activity = launch(next);
		}
		return activity;
	}

	/** The texts the screen shows, top to bottom. */
	public static StringBuilder texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	/** Draws the activity's window into a PNG file. */
	public static void picture(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Runs the main looper until the condition holds, while worker threads talk to the server. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** The next screen started, launched. */
	public static Activity next() throws Exception {
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent != null ? launch(intent) : null;
	}

	/** Makes this phone a device of the account, as a sign-in there would. */
	public static StandInServer.Device signedIn(StandInServer server, StandInServer.Account account) throws Exception {
		StandInServer.Device me = server.addDevice(account, "Parent");
		Settings settings = SettingsProvider.getSettings(RuntimeEnvironment.getApplication());
		settings.set("deviceId", me.json.getString("deviceId"));
		settings.set("deviceKey", me.key);
		settings.set("deviceUID", "UID-" + me.json.getString("deviceId"));
		settings.set("devicePasswordDigest", com.brarinix.fenrinia.api.util.AppUtil.md5(account.password));
		return me;
	}

	/** The app's start: the launcher and the screens it goes on to. */
	public static Activity startApp() throws Exception {
		return follow(Robolectric.buildActivity(com.fenrinia.familysafety.ui.SplashScreen.class).setup().get());
	}
}
