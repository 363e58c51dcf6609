package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the tab layout visible throughout the animation. At the end it removes the
 * date picker layout (GONE) and shows the tab picker.
 */
final class HideAnimationListener implements android.view.animation.Animation.AnimationListener {
	HideAnimationListener() {
		super();
		
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		ZmSliderDatePicker.tabDateWithProgressLayout
				.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		ZmSliderDatePicker.tabDateWithProgressLayout
				.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		ZmSliderDatePicker.datePickerLayout
				.setVisibility(View.GONE);
		ZmSliderDatePicker.tabDateWithProgressLayout
				.setVisibility(View.VISIBLE);
		ZmSliderDatePicker.showTabDatePicker();
	}
}
