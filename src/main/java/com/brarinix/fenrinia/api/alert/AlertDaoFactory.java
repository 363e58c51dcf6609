package com.brarinix.fenrinia.api.alert;

import android.content.Context;

/**
 * Hands out the alerts.
 */
public final class AlertDaoFactory {

	public static AlertDao getInstance(Context context) {
		return new AlertDao(context.getApplicationContext());
	}
}
