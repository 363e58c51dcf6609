package com.fenrinia.familysafety.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.brarinix.fenrinia.api.dataAcquirer.LocationAcquirer;
import com.brarinix.fenrinia.api.http.ApiResponseHandler;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.util.AppUtil;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Signs this device into an account of the server, or makes the account, and answers the account
 * gates from what the server said of the account. Result codes: 1 success, 2 no connection,
 * 3 wrong login or password, 4 no free device slot.
 */
public class AccountRegistrar {

	static Context context;
	static int successCode;

	public AccountRegistrar(Context context) {
		AccountRegistrar.context = context;
	}

	public OwnerProfile getOwnerProfile() {
		OwnerProfile profile = new OwnerProfile(this);
		Settings settings = SettingsProvider.getSettings(context);
		profile.email = settings != null ? settings.get("deviceEmail") : null;
		return profile;
	}

	public int signIn(String login, String password) {
		return register("SIGNIN", login, password);
	}

	public int signUp(String login, String password) {
		return register("SIGNUP", login, password);
	}

	/** Signs up on a worker thread, then runs the runnable of the outcome on the caller's thread. */
	public void submitSignUp(final String login, final String password, final Runnable success, final Runnable connError, final Runnable authError, final Runnable noFreeSlots) {
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = signUp(login, password);
				handler.post(code == 1 ? success : code == 3 ? authError : code == 4 ? noFreeSlots : connError);
			}
		}).start();
	}

	private synchronized int register(String cmd, String login, String password) {
		successCode = 0;
		final Settings settings = SettingsProvider.getSettings(context);
		HttpRequest request = HttpRequestFactory.create(context, settings.get("accountURL"));
		request.addParam("cmd", cmd);
		request.addParam("login", login);
		request.addParam("password", password);
		request.setHandler(new ApiResponseHandler() {
			@Override
			public void onOk() {
				JSONObject data = getData();
				for (String key : new String[] {"deviceId", "deviceKey", "deviceUID", "accountType", "trialEnd"}) {
					settings.set(key, data.optString(key, ""));
				}
				settings.set("deviceEmail", login);
				settings.set("devicePasswordDigest", AppUtil.md5(password));
				new RegistrationCallback(AccountRegistrar.this, 1).run();
				startDeviceServices(context);
			}

			@Override
			public void onAuthError() {
				new RegistrationCallback(AccountRegistrar.this, 3).run();
			}

			@Override
			public void onCommandError() {
				JSONObject data = getData();
				if (getStatusCode() == 402 && data != null) {
					settings.set("tempServerActivationId", data.optString("tempServerActivationId"));
					new RegistrationCallback(AccountRegistrar.this, 4).run();
				} else {
					onFinish();
				}
			}

			@Override
			public void onFinish() {
				new RegistrationCallback(AccountRegistrar.this, 2).run();
			}
		});
		request.sendRequest();
		return successCode;
	}

	/** Once registered: this device's location is acquired, and its data synced with the server. */
	static void startDeviceServices(Context context) {
		new LocationAcquirer(context);
		new Thread(new PostRegistrationTask(new AccountRegistrar(context))).start();
	}

	private static String account(String key) {
		Settings settings = SettingsProvider.getSettings(context);
		return settings != null ? settings.get(key) : null;
	}

	/** True when this device has not signed into an account. */
	public static boolean isDeviceIdMissing() {
		return TextUtils.isEmpty(account("deviceId"));
	}

	/** True for a device signed into an account, which may then be offered an upgrade. */
	public static boolean hasAccess() {
		return !isDeviceIdMissing();
	}

	public boolean hasFullAccess() {
		return "full".equals(account("accountType"));
	}

	public boolean isFreeAccount() {
		return "free".equals(account("accountType"));
	}

	public boolean isTrialExpired() {
		String trialEnd = account("trialEnd");
		return "trial".equals(account("accountType")) && AppUtil.isInteger(trialEnd)
				&& Integer.parseInt(trialEnd) < AppUtil.calendarToSeconds(Calendar.getInstance());
	}
}
