/*
 * Opens the Renew screen when clicked.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class MainRenewClickListener implements android.view.View.OnClickListener {
	final mainActivity activity;
	MainRenewClickListener(mainActivity activity) {
		super();
		
		this.activity = activity;
	}	

	@Override
	public final void onClick(View v) {
		// The application context only names the target package; startActivity runs on the
		// activity, so the new screen joins its task.
		Intent renewScreen = new Intent(activity
				.getApplicationContext(),
				Renew.class);
		activity.startActivity(renewScreen);
	}
}
