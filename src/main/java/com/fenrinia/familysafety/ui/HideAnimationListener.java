package com.fenrinia.familysafety.ui;

import android.view.animation.Animation;

/**
 * Keeps the tab layout visible (0 is VISIBLE) throughout the animation. At the end it removes the
 * date picker layout (GONE) and shows the tab picker.
 */
final class HideAnimationListener implements android.view.animation.Animation.AnimationListener {
	HideAnimationListener() {
		super();
		
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		ZmSliderDatePicker.tabDateWithProgressLayout
				.setVisibility(0);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		ZmSliderDatePicker.tabDateWithProgressLayout
				.setVisibility(0);
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		ZmSliderDatePicker.datePickerLayout
				.setVisibility(8);
		ZmSliderDatePicker.tabDateWithProgressLayout
				.setVisibility(0);
		ZmSliderDatePicker.showTabDatePicker();
	}
}
