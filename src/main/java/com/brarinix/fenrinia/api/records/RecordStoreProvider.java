package com.brarinix.fenrinia.api.records;

import android.content.Context;

import com.brarinix.fenrinia.api.notifications.RecordStore;

/**
 * Hands out the store of the notifications this device sends.
 */
public final class RecordStoreProvider {

	public static RecordStore getRecordStore(Context context) {
		return new RecordStore(context.getApplicationContext());
	}
}
