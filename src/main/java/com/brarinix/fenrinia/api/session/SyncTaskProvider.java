package com.brarinix.fenrinia.api.session;

import android.content.Context;

/**
 * Hands out the purchase reports.
 */
public final class SyncTaskProvider {

	public static SyncTask getInstance(Context context) {
		return new SyncTask(context.getApplicationContext());
	}
}
