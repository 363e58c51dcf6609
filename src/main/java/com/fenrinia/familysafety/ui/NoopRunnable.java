/*
 * Runnable whose run does nothing; AlertsReloadRunnable registers it as the application's second
 * message callback.
 */
package com.fenrinia.familysafety.ui;

final class NoopRunnable implements Runnable {

	final AlertOptionsAdapter adapter;

	NoopRunnable(AlertOptionsAdapter adp) {
		adapter = adp;
	}

	public final void run() {
	}
}
