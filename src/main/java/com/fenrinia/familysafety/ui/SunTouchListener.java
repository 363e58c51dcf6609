/*
 * Tints the previous-button image blue while pressed and white again on release, then tells the
 * activity the sun was released.
 */
package com.fenrinia.familysafety.ui;

import android.view.MotionEvent;
import android.view.View;

final class SunTouchListener implements android.view.View.OnTouchListener {
	final ZmSliderDatePicker picker;
	SunTouchListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			ZmSliderDatePicker.prevButtonAlphaDrawable
					.setImageDrawable(picker.prevBlueIcon);
			// invalidate requests a redraw so the new image shows at once.
			ZmSliderDatePicker.prevButtonAlphaDrawable.invalidate();
			break;
		}
		case MotionEvent.ACTION_UP: {
			ZmSliderDatePicker.prevButtonAlphaDrawable
					.setImageDrawable(picker.prevWhiteIcon);
			ZmSliderDatePicker.prevButtonAlphaDrawable.invalidate();
			picker.activity.onSunReleased();
			break;
		}
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling, including
		// click dispatch, still runs.
		return false;
	}
}
