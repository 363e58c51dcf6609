package com.brarinix.fenrinia.api.http;

import org.apache.http.HttpResponse;

/**
 * A form POST to the server, answered through an ApiResponseHandler.
 */
public interface HttpRequest {

	void setHandler(ApiResponseHandler handler);

	void addParam(String key, String value);

	void sendAsync();

	void sendRequest();

	void abort();

	HttpResponse getResponse();
}
