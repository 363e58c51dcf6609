/*
 * Opens the upgrade screen from the map popup. The intent is built on the application context and
 * started from the activity, which is not finished.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class PopupMapUpgradeListener implements View.OnClickListener {

	final PopupMapActivity activity;

	PopupMapUpgradeListener(PopupMapActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(activity.getApplicationContext(), upgrade.class);
		activity.startActivity(intent);
	}

}
