package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the tab picker has grown back in, keeps the tab with the progress bar shown.
 */
final class ShowScaleAnimationListener implements Animation.AnimationListener {

	ShowScaleAnimationListener() {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		ZmSliderDatePicker.tabDateWithProgressLayout.setVisibility(View.VISIBLE);
	}
}
