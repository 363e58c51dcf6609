package com.brarinix.fenrinia.api.readings;

import android.content.Context;

import com.brarinix.fenrinia.api.errors.ApiException;
import com.brarinix.fenrinia.api.storage.DaoFactory;

/**
 * Hands out the readings, or null when the store is refused.
 */
public final class ReadingRepository {

	public static ReadingStore getInstance(Context context) {
		try {
			return DaoFactory.getReadingStore(context);
		} catch (ApiException e) {
			return null;
		}
	}
}
