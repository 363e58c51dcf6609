package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the next-hour button has grown in, swaps its still image for the one that takes touches.
 */
final class NextHourResetListener implements Animation.AnimationListener {

	final NextHourAnimationListener parent;

	NextHourResetListener(NextHourAnimationListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ZmSliderDatePicker.nextHourButtonDrawable.setVisibility(View.VISIBLE);
		ZmSliderDatePicker.nextButtonAlpha.setVisibility(View.GONE);
	}
}
