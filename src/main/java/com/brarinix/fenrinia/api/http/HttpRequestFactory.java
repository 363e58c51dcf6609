package com.brarinix.fenrinia.api.http;

import android.content.Context;

/**
 * Builds the requests to the server.
 */
public final class HttpRequestFactory {

	public static HttpRequest create(Context context, String url) {
		return new ZoeHttpRequester(context, url);
	}
}
