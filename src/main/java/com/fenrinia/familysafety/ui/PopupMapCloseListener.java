/*
 * Finishes the map popup activity when its close control is tapped.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class PopupMapCloseListener implements View.OnClickListener {

	final PopupMapActivity activity;

	PopupMapCloseListener(PopupMapActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
