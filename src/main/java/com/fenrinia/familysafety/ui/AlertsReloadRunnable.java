/*
 * Runs on the thread that loadAlerts starts: gives it a Looper, registers the refresh and no-op
 * callbacks with the application, then starts an alert sync.
 */
package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.alert.AlertDaoFactory;

final class AlertsReloadRunnable implements Runnable {

	final AlertOptionsAdapter adapter;

	AlertsReloadRunnable(AlertOptionsAdapter adp) {
		adapter = adp;
	}

	public final void run() {
		Looper.prepare();

		adapter.app.setOnMessage33(adapter.updateRunnable);
		adapter.app.setOnMessage34(adapter.emptyRunnable);

		AlertDaoFactory.getInstance(adapter.context).sync();
	}
}
