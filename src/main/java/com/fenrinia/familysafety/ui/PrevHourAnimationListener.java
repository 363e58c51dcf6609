/*
 * Chains previous-hour animations: as this one starts the left hour text begins hiding, and when
 * it ends the previous button is re-enabled and the grow animation runs with a
 * PrevHourResetListener.
 */
package com.fenrinia.familysafety.ui;

import android.view.animation.Animation;

final class PrevHourAnimationListener implements android.view.animation.Animation.AnimationListener {
	final ZmSliderDatePicker picker;
	
	PrevHourAnimationListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		ZmSliderDatePicker.leftHourText
				.startAnimation(ZmSliderDatePicker.iconProgressHideLeft);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// The button is enabled again only once this animation has finished.
		ZmSliderDatePicker.prevHourButton
				.setEnabled(true);
		ZmSliderDatePicker.prevButtonAlpha
				.startAnimation(ZmSliderDatePicker.buttonMoreIncreasePrev);
		// The listener goes on the shared static animation after it is started, replacing any
		// listener already set on it.
		ZmSliderDatePicker.buttonMoreIncreasePrev
				.setAnimationListener(new PrevHourResetListener(this));
	}
}
