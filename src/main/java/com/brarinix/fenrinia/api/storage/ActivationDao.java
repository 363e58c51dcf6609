package com.brarinix.fenrinia.api.storage;

import android.content.Context;

/**
 * Data access for the "activations" table.
 */
public final class ActivationDao extends TableDao {

	ActivationDao(Context c) {
		super(c);
		tableName = "activations";
	}
}
