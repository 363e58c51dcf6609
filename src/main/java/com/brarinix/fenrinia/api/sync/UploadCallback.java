package com.brarinix.fenrinia.api.sync;

import com.brarinix.fenrinia.api.http.ApiResponseHandler;

/**
 * Marks the uploaded readings sent on status 200, and pending again on any failure.
 */
final class UploadCallback extends ApiResponseHandler {

	final ReadingSyncManager manager;

	UploadCallback(ReadingSyncManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onOk() {
		this.manager.onUploadSucceeded();
	}

	@Override
	public final void onFinish() {
		this.manager.onUploadFailed();
	}
}
