package com.brarinix.fenrinia.api.profile;

import android.content.Context;

import com.brarinix.fenrinia.api.http.ApiResponseHandler;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.sync.ThrottledTask;

import org.json.JSONObject;

/**
 * Keeps what the server says of the account (type, trial end) in the settings.
 */
public final class ProfileSync extends ThrottledTask {

	private static ProfileSync instance;

	private ProfileSync(Context context) {
		super(context);
		this.timestampKey = "profileLastSyncTime";
	}

	public static synchronized ProfileSync getInstance(Context context) {
		if (instance == null) {
			instance = new ProfileSync(context.getApplicationContext());
		}
		return instance;
	}

	public final void sync() {
		performSync();
	}

	@Override
	public final void performSync() {
		HttpRequest request = HttpRequestFactory.create(this.context, this.settings.get("accountURL"));
		request.addParam("cmd", "PROFILE");
		request.setHandler(new ApiResponseHandler() {
			@Override
			public void onOk() {
				JSONObject data = getData();
				if (data != null) {
					settings.set("accountType", data.optString("accountType", ""));
					settings.set("trialEnd", data.optString("trialEnd", ""));
					notifyListeners();
				}
			}
		});
		request.sendRequest();
	}
}
