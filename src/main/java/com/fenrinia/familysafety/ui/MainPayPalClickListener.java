/*
 * Opens the PayPal screen when clicked.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class MainPayPalClickListener implements android.view.View.OnClickListener {
	final mainActivity activity;
	
	MainPayPalClickListener(mainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The application context only names the target package; startActivity runs on the
		// activity, so the new screen joins its task.
		Intent paypalScreen = new Intent(activity
				.getApplicationContext(),
				PayPal.class);
		activity.startActivity(paypalScreen);
	}

}
