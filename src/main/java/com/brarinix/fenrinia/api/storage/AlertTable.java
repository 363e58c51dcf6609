package com.brarinix.fenrinia.api.storage;

import android.content.Context;

/**
 * Data access for the "alerts" table.
 */
public final class AlertTable extends TableDao {

	AlertTable(Context c) {
		super(c);
		tableName = "alerts";
	}
}
