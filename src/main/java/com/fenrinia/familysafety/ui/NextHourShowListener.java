package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the hour text is back, the next-hour button is gone.
 */
final class NextHourShowListener implements Animation.AnimationListener {

	final NextHourHideListener parent;

	NextHourShowListener(NextHourHideListener parent) {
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
		ZmSliderDatePicker.nextHourButton.setVisibility(View.GONE);
	}
}
