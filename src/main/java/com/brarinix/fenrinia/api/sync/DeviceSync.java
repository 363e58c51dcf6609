package com.brarinix.fenrinia.api.sync;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.brarinix.fenrinia.api.errors.ApiException;
import com.brarinix.fenrinia.api.http.ApiResponseHandler;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.brarinix.fenrinia.api.storage.DeviceTable;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the account's devices in the devices table as the server lists them, and tells the server
 * about this device.
 */
public final class DeviceSync extends ThrottledTask {

	DeviceSync(Context context) {
		super(context);
		this.timestampKey = "devicesLastSyncTime";
	}

	/** Forgets the stored devices, so the next sync rebuilds them. */
	public final void reset() {
		try {
			DaoFactory.getDeviceTable(this.context).deleteAll();
		} catch (ApiException e) {
		}
	}

	@Override
	public final void performSync() {
		send(request("GET"), new ApiResponseHandler() {
			@Override
			public void onOk() {
				onDevicesFetched(getData());
			}
		});
	}

	final void onDevicesFetched(JSONObject data) {
		JSONArray devices = data != null ? data.optJSONArray("devices") : null;
		if (devices == null) {
			return;
		}
		try {
			DeviceTable table = DaoFactory.getDeviceTable(this.context);
			table.openDatabase();
			for (int i = 0; i < devices.length(); i++) {
				JSONObject json = devices.getJSONObject(i);
				DeviceProfile device = new DeviceProfile();
				device.setDeviceId(json.getString("deviceId"));
				device.setStatus(json.optString("status", "a"));
				device.setSyncTime(json.optInt("syncTime"));
				device.setJsonData(json);
				table.saveDevice(device);
			}
			table.closeDatabase();
			notifyListeners();
		} catch (Exception e) {
		}
	}

	/** Sends the avatar of a device as a base64 PNG. */
	public final void uploadAvatar(DeviceProfile device, Bitmap avatar) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpRequest request = request("AVATAR");
		request.addParam("avatarDeviceId", device.getDeviceId());
		request.addParam("avatar", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
		send(request, new ApiResponseHandler() {
			@Override
			public void onOk() {
				performSync();
			}
		});
	}

	/** Sends this device's push registration id. */
	public final void registerCurrentDevice() {
		HttpRequest request = request("REGISTER");
		request.addParam("c2dmId", this.settings.get("c2dmId"));
		send(request, new ApiResponseHandler() {
		});
	}

	private HttpRequest request(String cmd) {
		HttpRequest request = HttpRequestFactory.create(this.context, this.settings.get("devicesURL"));
		request.addParam("cmd", cmd);
		return request;
	}

	private void send(HttpRequest request, ApiResponseHandler handler) {
		request.setHandler(handler);
		if (this.enabled)
			request.sendRequest();
		else
			request.sendAsync();
	}
}
