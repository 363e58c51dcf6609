package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the prev-hour button has grown in, swaps its still image for the one that takes touches.
 */
final class PrevHourResetListener implements Animation.AnimationListener {

	final PrevHourAnimationListener parent;

	PrevHourResetListener(PrevHourAnimationListener parent) {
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
		ZmSliderDatePicker.prevHourButtonDrawable.setVisibility(View.VISIBLE);
		ZmSliderDatePicker.prevButtonAlpha.setVisibility(View.GONE);
	}
}
