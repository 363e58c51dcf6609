package com.brarinix.fenrinia.api.cursor.sync;

import android.content.Context;

import com.brarinix.fenrinia.api.http.ApiResponseHandler;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.Notification;
import com.brarinix.fenrinia.api.storage.NotificationStore;
import com.brarinix.fenrinia.api.sync.ThrottledTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the notifications in step with the server: sends those written here ("n", then "s" once the
 * server took them) and stores those the server holds for this device past the newest one stored
 * ("a"). The cursor is that newest notification's time.
 */
public final class CursorSync extends ThrottledTask {

	private static CursorSync instance;

	private CursorSync(Context context) {
		super(context);
		this.timestampKey = "notificationsLastSyncTime";
	}

	public static synchronized CursorSync getInstance(Context context) {
		if (instance == null) {
			instance = new CursorSync(context.getApplicationContext());
		}
		return instance;
	}

	public final void sync() {
		performSync();
	}

	@Override
	public final synchronized void performSync() {
		final NotificationStore store;
		try {
			store = DaoFactory.getNotificationStore(this.context);
		} catch (Exception e) {
			return;
		}
		final List unsent = store.getUnsentNotifications();
		if (!unsent.isEmpty()) {
			JSONArray data = new JSONArray();
			for (Object item : unsent) {
				Notification notification = (Notification) item;
				try {
					data.put(new JSONObject().put("timestamp", notification.getTimestamp()).put("json", notification.getJsonData()));
				} catch (Exception e) {
				}
			}
			HttpRequest post = request("POST");
			post.addParam("data", data.toString());
			post.setHandler(new ApiResponseHandler() {
				@Override
				public void onOk() {
					for (Object item : unsent) {
						((Notification) item).setStatus("s");
						store.saveNotification((Notification) item);
					}
				}
			});
			post.sendRequest();
		}
		HttpRequest get = request("GET");
		get.addParam("newerThan", "" + store.getLatestCTime());
		get.setHandler(new ApiResponseHandler() {
			@Override
			public void onOk() {
				JSONArray found = getData() != null ? getData().optJSONArray("notifications") : null;
				for (int i = 0; found != null && i < found.length(); i++) {
					JSONObject item = found.optJSONObject(i);
					Notification notification = new Notification();
					notification.setForeignId(item.optString("id"));
					notification.setStatus("a");
					notification.setTimestamp(item.optInt("timestamp"));
					notification.setJsonData(item.optJSONObject("json"));
					store.saveNotification(notification);
				}
				notifyListeners();
			}
		});
		get.sendRequest();
	}

	private HttpRequest request(String cmd) {
		HttpRequest request = HttpRequestFactory.create(this.context, this.settings.get("notificationsURL"));
		request.addParam("cmd", cmd);
		return request;
	}
}
