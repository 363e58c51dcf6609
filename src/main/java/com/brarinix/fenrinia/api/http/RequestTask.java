package com.brarinix.fenrinia.api.http;

/**
 * Sends a request on its own thread.
 */
final class RequestTask implements Runnable {

	final ZoeHttpRequester requester;

	RequestTask(ZoeHttpRequester requester) {
		this.requester = requester;
	}

	@Override
	public final void run() {
		this.requester.sendRequest();
	}
}
