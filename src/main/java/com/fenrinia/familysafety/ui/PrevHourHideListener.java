/*
 * When the hide animation starts, the left hour text begins its show animation, the previous-hour
 * image leaves the layout, and a PrevHourShowListener is attached to that show animation.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;

final class PrevHourHideListener implements android.view.animation.Animation.AnimationListener {
	final ZmSliderDatePicker picker;
	
	PrevHourHideListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		ZmSliderDatePicker.leftHourText
				.startAnimation(ZmSliderDatePicker.iconProgressShowLeft);
		// GONE, unlike INVISIBLE, also frees the space the image took.
		ZmSliderDatePicker.prevHourButtonDrawable
				.setVisibility(View.GONE);
		// Attached after the show animation starts, on a shared static object, replacing its
		// previous listener.
		ZmSliderDatePicker.iconProgressShowLeft
				.setAnimationListener(new PrevHourShowListener(this));
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationEnd(Animation animation) {}
}
