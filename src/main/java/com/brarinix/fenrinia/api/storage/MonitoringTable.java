package com.brarinix.fenrinia.api.storage;

import android.content.Context;

/**
 * Data access for the "monitoring" table.
 */
public final class MonitoringTable extends TableDao {

	MonitoringTable(Context c) {
		super(c);
		tableName = "monitoring";
	}
}
