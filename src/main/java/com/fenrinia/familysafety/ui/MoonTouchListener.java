/*
 * Tints the next-button image blue while pressed and white again on release, then tells the
 * activity the moon was released.
 */
package com.fenrinia.familysafety.ui;

import android.view.MotionEvent;
import android.view.View;

final class MoonTouchListener implements android.view.View.OnTouchListener {
	final ZmSliderDatePicker picker;
	
	MoonTouchListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			ZmSliderDatePicker.nextButtonAlphaDrawable
					.setImageDrawable(picker.nextBlueIcon);
			// invalidate requests a redraw so the new image shows at once.
			ZmSliderDatePicker.nextButtonAlphaDrawable.invalidate();
			break;
		}
		case MotionEvent.ACTION_UP: {
			ZmSliderDatePicker.nextButtonAlphaDrawable
					.setImageDrawable(picker.nextWhiteIcon);
			ZmSliderDatePicker.nextButtonAlphaDrawable.invalidate();
			picker.activity
					.onMoonReleased();
			break;
		}
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling, including
		// click dispatch, still runs.
		return false;
	}
}
