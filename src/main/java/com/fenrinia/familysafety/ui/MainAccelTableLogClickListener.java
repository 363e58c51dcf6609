/*
 * Writes zmAccelTable.log to the "locationDebugFile" setting, then builds a LocationAcquirer on
 * the activity context and stops it in the same click.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.dataAcquirer.LocationAcquirer;

final class MainAccelTableLogClickListener implements android.view.View.OnClickListener {
	final mainActivity activity;
	MainAccelTableLogClickListener(mainActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The setting is written before the acquirer is constructed.
		activity.apiConfig.set("locationDebugFile", "zmAccelTable.log");
		LocationAcquirer dAcquirer = new LocationAcquirer(activity.context);
		dAcquirer.stop();
	}
}
