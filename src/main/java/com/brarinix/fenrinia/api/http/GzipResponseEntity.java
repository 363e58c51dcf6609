package com.brarinix.fenrinia.api.http;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Handles gzipped responses
 */
final class GzipResponseEntity extends HttpEntityWrapper {

	final ZoeHttpRequester requester;

	public GzipResponseEntity(ZoeHttpRequester requester, HttpEntity entity) {
		// Reads pass through a GZIPInputStream, so the wrapped body must be gzip data.
		super(entity);
		this.requester = requester;
	}

	@Override
	public final InputStream getContent() {
		try {
			InputStream wrappedin = wrappedEntity.getContent();

			return new GZIPInputStream(wrappedin);
		} catch (Throwable e) {
			// Rethrows the original exception unchanged, including checked IOException, though
			// getContent declares none.
			throw sneakyThrow(e);
		}
	}

	@Override
	public final long getContentLength() {
		// The decompressed size is not known before reading, so -1 marks it as unknown.
		return -1; // we don't know the content length of the stream!
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
