package com.brarinix.fenrinia.api.http;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks the server for gzip bodies.
 */
final class RequestInterceptor implements HttpRequestInterceptor {

	final ZoeHttpRequester requester;

	RequestInterceptor(ZoeHttpRequester requester) {
		this.requester = requester;
	}

	@Override
	public final void process(org.apache.http.HttpRequest request, HttpContext context) {
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
	}
}
