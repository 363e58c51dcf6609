package com.fenrinia.familysafety.ui;

import android.view.animation.Animation;

/**
 * Once the calendar has opened, hides the tab picker under it; HideAnimationListener brings it
 * back when the calendar closes.
 */
final class ExpandAnimationListener implements Animation.AnimationListener {

	final ZmSliderDatePicker picker;

	ExpandAnimationListener(ZmSliderDatePicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ZmSliderDatePicker.hideTabDatePicker();
	}
}
