package com.fenrinia.familysafety.ui;

/**
 * One option of an alert's popup: edit or delete it.
 */
final class AlertOptionItem {
	final String name;
	final String alertId;
	final Long id;
	final String action;

	AlertOptionItem(String name, String alertId, Long id, String action) {
		this.name = name;
		this.alertId = alertId;
		this.id = id;
		this.action = action;
	}
}
