/*
 * Opens GoogleCheckoutPaidScreen when clicked.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class MainCheckoutClickListener implements android.view.View.OnClickListener {
	final mainActivity activity;
	MainCheckoutClickListener(mainActivity activity) {
		super();
		
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// The application context only names the target package; startActivity runs on the
		// activity itself, so the new screen joins the activity's task.
		Intent checkoutScreen = new Intent(activity
				.getApplicationContext(),
				GoogleCheckoutPaidScreen.class);
		activity.startActivity(checkoutScreen);
	}
}
