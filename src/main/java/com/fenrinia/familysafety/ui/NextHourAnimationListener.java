/*
 * Chains next-hour animations: as this one starts the right hour text begins hiding, and when it
 * ends the next button is re-enabled and the grow animation runs with a NextHourResetListener.
 */
package com.fenrinia.familysafety.ui;

import android.view.animation.Animation;

final class NextHourAnimationListener implements android.view.animation.Animation.AnimationListener {
	final ZmSliderDatePicker picker;
	
	NextHourAnimationListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		ZmSliderDatePicker.rightHourText
				.startAnimation(ZmSliderDatePicker.iconProgressHideRight);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// The button is enabled again only once this animation has finished.
		ZmSliderDatePicker.nextHourButton
				.setEnabled(true);
		ZmSliderDatePicker.nextButtonAlpha
				.startAnimation(ZmSliderDatePicker.buttonMoreIncreaseNext);
		// The listener goes on the shared static animation after it is started, replacing any
		// listener already set on it.
		ZmSliderDatePicker.buttonMoreIncreaseNext
				.setAnimationListener(new NextHourResetListener(this));
	}
}
