/*
 * The "yes" button of the delete confirmation: flags the alert as deleted in the store, refreshes
 * the list and starts a sync.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

import com.brarinix.fenrinia.api.storage.Alert;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final AlertOptionsAdapter adapter;
	final long alertId;
	
	DeleteConfirmListener(AlertOptionsAdapter adp, long aId) {
		adapter = adp;
		alertId = aId;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// The alert is not removed, only flagged as deleted and stored again
    	Alert alert = adapter.store.findById(alertId);
    	// Status and sync status are both set to "d" before the record is written back.
    	alert.setStatus("d");
    	alert.setSyncStatus("d");
		adapter.store.insert(alert);
		// The list is refreshed at once, before the sync that loadAlerts starts has finished.
		AlertsScreen.refreshList();
		adapter.loadAlerts();
	}
}
