package com.brarinix.fenrinia.api.sync;

import android.content.Context;

import com.brarinix.fenrinia.api.http.ApiResponseHandler;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;

/**
 * Sends a command for another device of the account to the server, which hands it to that device:
 * 1 wipe, 2 call back the number given.
 */
public final class RemoteCommandSender extends ThrottledTask {

	public static final int WIPE = 1;
	public static final int CALLBACK = 2;

	private final int commandType;
	private String number;
	private String deviceId;

	public RemoteCommandSender(Context context, int commandType) {
		super(context);
		this.commandType = commandType;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public final void performSync() {
		HttpRequest request = HttpRequestFactory.create(this.context, this.settings.get("commandsURL"));
		request.addParam("cmd", "SEND");
		request.addParam("type", String.valueOf(this.commandType));
		request.addParam("targetDeviceId", this.deviceId);
		if (this.number != null) {
			request.addParam("number", this.number);
		}
		request.setHandler(new ApiResponseHandler() {
			@Override
			public void onOk() {
				notifyListeners();
			}

			@Override
			public void onFinish() {
				notifyFailure();
			}
		});
		request.sendRequest();
	}
}
