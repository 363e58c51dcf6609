/*
 * Closes the date picker if it is open, and hides the activity's balloon when one exists; a null
 * balloon is skipped.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class NextHourClickListener implements android.view.View.OnClickListener {
	final ZmSliderDatePicker picker;
	NextHourClickListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View v) {
		if (picker.isDatePickerShown())
			picker.hideDatePicker();
		if (picker.activity.balloon != null)
			picker.activity.balloon.hide();
	}
}
