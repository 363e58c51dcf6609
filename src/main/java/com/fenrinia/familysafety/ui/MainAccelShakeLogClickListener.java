/*
 * Writes zmAccelShake.log to the "locationDebugFile" setting, builds a LocationAcquirer on the
 * activity context, shows a long toast, then stops the acquirer on the same click.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;
import android.widget.Toast;

import com.brarinix.fenrinia.api.dataAcquirer.LocationAcquirer;

final class MainAccelShakeLogClickListener implements android.view.View.OnClickListener {
	final mainActivity activity;
	
	MainAccelShakeLogClickListener(mainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The setting is written before the acquirer is constructed.
		activity.apiConfig.set("locationDebugFile", "zmAccelShake.log");
		LocationAcquirer dAcquirer = new LocationAcquirer(activity.context);
		Toast.makeText(activity.context, "testes e mais testes", Toast.LENGTH_LONG).show();
		dAcquirer.stop();
	}
}
