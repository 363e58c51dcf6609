package com.brarinix.fenrinia.api.http;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client of one request.
 */
final class ZoeHttpClient extends DefaultHttpClient {
}
