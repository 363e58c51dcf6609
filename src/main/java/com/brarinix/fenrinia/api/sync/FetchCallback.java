package com.brarinix.fenrinia.api.sync;

import com.brarinix.fenrinia.api.http.ApiResponseHandler;

/**
 * Stores the readings of a fetched day.
 */
final class FetchCallback extends ApiResponseHandler {

	final ReadingSyncManager manager;

	FetchCallback(ReadingSyncManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onOk() {
		this.manager.onReadingsFetched(getData());
	}

	@Override
	public final void onFinish() {
		this.manager.notifyFailure();
	}
}
