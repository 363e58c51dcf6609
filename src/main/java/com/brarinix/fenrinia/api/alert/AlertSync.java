package com.brarinix.fenrinia.api.alert;

import android.content.Context;

import com.brarinix.fenrinia.api.http.ApiResponseHandler;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.storage.Alert;
import com.brarinix.fenrinia.api.storage.AlertTable;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.sync.ThrottledTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the account's alerts in step with the server: sends the alerts added, edited or deleted
 * here, then takes the server's list, which wins for alerts not changed here.
 */
public final class AlertSync extends ThrottledTask {

	private static AlertSync instance;

	private AlertSync(Context context) {
		super(context);
		this.timestampKey = "alertsLastSyncTime";
	}

	public static synchronized AlertSync getInstance(Context context) {
		if (instance == null) {
			instance = new AlertSync(context.getApplicationContext());
		}
		return instance;
	}

	public final void sync() {
		performSync();
	}

	@Override
	public final synchronized void performSync() {
		final AlertTable table;
		try {
			table = DaoFactory.getAlertTable(this.context);
		} catch (Exception e) {
			return;
		}
		final List unsynced = table.getUnsynced();
		final boolean[] ok = {true};
		if (!unsynced.isEmpty()) {
			JSONArray data = new JSONArray();
			for (Object item : unsynced) {
				Alert alert = (Alert) item;
				try {
					data.put(new JSONObject().put("id", alert.getId()).put("alertId", alert.getAlertId())
							.put("action", alert.getAction()).put("status", alert.getSyncStatus()).put("json", alert.getJson()));
				} catch (Exception e) {
				}
			}
			HttpRequest post = request("POST");
			post.addParam("data", data.toString());
			ok[0] = false;
			post.setHandler(new ApiResponseHandler() {
				@Override
				public void onOk() {
					JSONObject ids = getData() != null ? getData().optJSONObject("ids") : null;
					for (Object item : unsynced) {
						Alert alert = (Alert) item;
						if ("d".equals(alert.getSyncStatus())) {
							table.deleteAlert(alert.getId());
						} else {
							if (ids != null && ids.has(String.valueOf(alert.getId()))) {
								alert.setAlertId(ids.optString(String.valueOf(alert.getId())));
							}
							alert.setSyncStatus("s");
							table.saveAlert(alert);
						}
					}
					ok[0] = true;
				}
			});
			post.sendRequest();
		}
		if (!ok[0]) {
			notifyFailure();
			return;
		}
		HttpRequest get = request("GET");
		ok[0] = false;
		get.setHandler(new ApiResponseHandler() {
			@Override
			public void onOk() {
				JSONArray alerts = getData() != null ? getData().optJSONArray("alerts") : null;
				if (alerts == null) {
					return;
				}
				Set<String> kept = new HashSet<String>();
				for (int i = 0; i < alerts.length(); i++) {
					JSONObject item = alerts.optJSONObject(i);
					Alert alert = table.getByAlertId(item.optString("alertId"));
					if (alert.getId() == 0 || "s".equals(alert.getSyncStatus())) {
						alert.setAlertId(item.optString("alertId"));
						alert.setJson(item.optJSONObject("json"));
						alert.setStatus("a");
						alert.setSyncStatus("s");
						table.saveAlert(alert);
					}
					kept.add(alert.getAlertId());
				}
				for (Object item : table.getSynced()) {
					if (!kept.contains(((Alert) item).getAlertId())) {
						table.deleteAlert(((Alert) item).getId());
					}
				}
				ok[0] = true;
			}
		});
		get.sendRequest();
		if (ok[0]) {
			notifyListeners();
		} else {
			notifyFailure();
		}
	}

	private HttpRequest request(String cmd) {
		HttpRequest request = HttpRequestFactory.create(this.context, this.settings.get("alertsURL"));
		request.addParam("cmd", cmd);
		return request;
	}
}
