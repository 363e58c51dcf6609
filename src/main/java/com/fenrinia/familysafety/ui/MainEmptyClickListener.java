/*
 * Click listener whose onClick does nothing, so the view becomes clickable with no action.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class MainEmptyClickListener implements android.view.View.OnClickListener {
	final mainActivity activity;
	MainEmptyClickListener(mainActivity activity) {
		super();
		
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {}
}
