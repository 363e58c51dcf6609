package com.brarinix.fenrinia.api.cache;

import android.content.Context;

import com.brarinix.fenrinia.api.storage.DaoFactory;

/**
 * The copies of server data kept on the phone: the readings of the devices fetched ("a").
 */
public final class CacheManager {

	private final Context context;

	private CacheManager(Context context) {
		this.context = context;
	}

	public static CacheManager getInstance(Context context) {
		return new CacheManager(context.getApplicationContext());
	}

	/** Forgets the fetched readings; the next fetch brings them again. */
	public final void clear() {
		try {
			DaoFactory.getReadingStore(this.context).deleteWithArgs("_status = ?", new String[] {"a"});
		} catch (Exception e) {
		}
	}
}
