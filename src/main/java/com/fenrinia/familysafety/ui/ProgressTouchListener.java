/*
 * Acts only when a touch on the progress area lifts: an open date picker is closed first;
 * otherwise the balloon, if any, is hidden with whichever hour buttons are showing.
 */
package com.fenrinia.familysafety.ui;

import android.view.MotionEvent;
import android.view.View;

final class ProgressTouchListener implements android.view.View.OnTouchListener {
	final ZmSliderDatePicker picker;
	
	ProgressTouchListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (ZmSliderDatePicker.datePickerLayout
					.isShown())
				picker.hideDatePicker();
			else if (ZmSliderDatePicker.balloon != null) {
				ZmSliderDatePicker.balloon
						.hide();
				// These checks run only when a balloon exists, so with a null balloon the hour
				// buttons stay as they are.
				if (ZmSliderDatePicker.nextHourButtonDrawable
						.isShown())
					picker.hideNextHour();
				if (ZmSliderDatePicker.prevHourButtonDrawable
						.isShown())
					picker.hidePrevHour();
			}
			return true;
		}
		case MotionEvent.ACTION_MOVE: {
			break;
		}
		}
		// Returning true consumes down and move too, so the lift is always delivered here.
		return true;
	}
}
