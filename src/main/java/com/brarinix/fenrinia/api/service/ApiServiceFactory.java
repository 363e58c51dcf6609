package com.brarinix.fenrinia.api.service;

import android.content.Context;

/**
 * Hands out the device service.
 */
public final class ApiServiceFactory {

	public static ApiService getInstance(Context context) {
		return new ResponseManager(context);
	}
}
