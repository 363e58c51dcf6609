package com.brarinix.fenrinia.api.sync;

import android.content.Context;

import com.brarinix.fenrinia.api.http.ApiResponseHandler;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;

import org.json.JSONArray;

/**
 * Takes in the records that the account's devices reported to the server: each record of the
 * answer's "records" ({deviceId, id, timestamp, json}) is stored, then the listeners are told.
 */
public abstract class RecordSync extends ThrottledTask {

	private final String urlKey;

	protected RecordSync(Context context, String urlKey) {
		super(context);
		this.urlKey = urlKey;
		this.timestampKey = urlKey.replace("URL", "LastSyncTime");
	}

	protected abstract void store(org.json.JSONObject record) throws Exception;

	@Override
	public final synchronized void performSync() {
		HttpRequest request = HttpRequestFactory.create(this.context, this.settings.get(this.urlKey));
		request.addParam("cmd", "GET");
		request.setHandler(new ApiResponseHandler() {
			@Override
			public void onOk() {
				JSONArray records = getData() != null ? getData().optJSONArray("records") : null;
				for (int i = 0; records != null && i < records.length(); i++) {
					try {
						store(records.getJSONObject(i));
					} catch (Exception e) {
					}
				}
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
