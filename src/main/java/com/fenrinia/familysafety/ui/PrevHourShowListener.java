package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the hour text is back, the prev-hour button is gone.
 */
final class PrevHourShowListener implements Animation.AnimationListener {

	final PrevHourHideListener parent;

	PrevHourShowListener(PrevHourHideListener parent) {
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
		ZmSliderDatePicker.prevHourButton.setVisibility(View.GONE);
	}
}
