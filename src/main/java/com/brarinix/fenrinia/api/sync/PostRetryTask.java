package com.brarinix.fenrinia.api.sync;

/**
 * Retries an urgent upload of the pending readings.
 */
final class PostRetryTask implements Runnable {

	final ReadingSyncManager manager;

	PostRetryTask(ReadingSyncManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		this.manager.setUrgent(true);
	}
}
