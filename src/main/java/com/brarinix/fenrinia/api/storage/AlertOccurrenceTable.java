package com.brarinix.fenrinia.api.storage;

import android.content.Context;

/**
 * Data access for the "alert_occurrences" table.
 */
public final class AlertOccurrenceTable extends TableDao {

	AlertOccurrenceTable(Context c) {
		super(c);
		tableName = "alert_occurrences";
	}
}
