/*
 * Callback that refreshes the alerts list through AlertsScreen's static refreshList.
 */
package com.fenrinia.familysafety.ui;

final class AlertsUpdateRunnable implements Runnable {

	final AlertOptionsAdapter adapter;

	AlertsUpdateRunnable(AlertOptionsAdapter adp) {
		adapter = adp;
	}

	public final void run() {
		AlertsScreen.refreshList();
	}
}
