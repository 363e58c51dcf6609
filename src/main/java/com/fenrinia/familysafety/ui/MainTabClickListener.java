/*
 * Maps a click on the purchase, canceled or refunded button to tab 1, 2 or 3 of the activity;
 * other views do nothing.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class MainTabClickListener implements android.view.View.OnClickListener {

	final mainActivity activity;
	MainTabClickListener(mainActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Views are matched by identity, so this must be set on those exact button instances.
		if (v == activity.purchaseButton)
			mainActivity.selectTab(
					activity, 1);
		if (v == activity.canceledButton)
			mainActivity.selectTab(
					activity, 2);
		if (v == activity.refundedButton)
			mainActivity.selectTab(
					activity, 3);
	}
}
