package com.brarinix.fenrinia.api.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Hands gzip bodies to GzipResponseEntity, which unpacks them as they are read.
 */
final class ResponseInterceptor implements HttpResponseInterceptor {

	final ZoeHttpRequester requester;

	ResponseInterceptor(ZoeHttpRequester requester) {
		this.requester = requester;
	}

	@Override
	public final void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		Header encoding = entity != null ? entity.getContentEncoding() : null;
		if (encoding != null) {
			for (HeaderElement element : encoding.getElements()) {
				if (element.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new GzipResponseEntity(this.requester, entity));
					return;
				}
			}
		}
	}
}
