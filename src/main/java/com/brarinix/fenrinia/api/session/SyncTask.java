package com.brarinix.fenrinia.api.session;

import android.content.Context;

import com.brarinix.fenrinia.api.http.ApiResponseHandler;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.Activation;
import com.brarinix.fenrinia.api.storage.ActivationDao;
import com.brarinix.fenrinia.api.storage.DaoFactory;

/**
 * Reports purchases to the server: each is kept until the server took it.
 */
public final class SyncTask {

	private final Context context;

	SyncTask(Context context) {
		this.context = context;
	}

	private ActivationDao dao() throws Exception {
		return DaoFactory.getActivationDao(this.context);
	}

	public final void add(Activation activation) {
		try {
			dao().saveActivation(activation, "n");
		} catch (Exception e) {
		}
	}

	public final synchronized void sync() {
		try {
			final ActivationDao dao = dao();
			for (Object item : dao.getPending()) {
				final Activation activation = (Activation) item;
				HttpRequest request = HttpRequestFactory.create(this.context, SettingsProvider.getSettings(this.context).get("activationsURL"));
				request.addParam("cmd", "POST");
				request.addParam("createdAt", activation.getCreatedAt());
				request.addParam("purchasedAt", activation.getPurchasedAt());
				request.addParam("data", activation.getValues().toString());
				request.setHandler(new ApiResponseHandler() {
					@Override
					public void onOk() {
						dao.saveActivation(activation, "s");
					}
				});
				request.sendRequest();
			}
		} catch (Exception e) {
		}
	}
}
