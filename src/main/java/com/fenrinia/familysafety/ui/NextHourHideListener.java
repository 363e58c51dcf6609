package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * At the start of the hide animation, this begins showing the right text, hides the next-hour icon
 * and chains NextHourShowListener.
 */
final class NextHourHideListener implements android.view.animation.Animation.AnimationListener {
	final ZmSliderDatePicker picker;
	
	NextHourHideListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		ZmSliderDatePicker.rightHourText
				.startAnimation(ZmSliderDatePicker.iconProgressShowRight);
		ZmSliderDatePicker.nextHourButtonDrawable
				.setVisibility(View.GONE);
		// The listener is set after startAnimation, so NextHourShowListener misses this run's
		// start callback.
		ZmSliderDatePicker.iconProgressShowRight
				.setAnimationListener(new NextHourShowListener(this));
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationEnd(Animation animation) {}
}
