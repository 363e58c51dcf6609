/*
 * Finishes the popup activity when its close control is tapped.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {

	final PopupActivity activity;

	PopupCloseListener(PopupActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
