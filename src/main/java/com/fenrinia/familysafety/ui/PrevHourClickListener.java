/*
 * Closes the date picker if it is open, then tells the activity the previous-hour button was
 * clicked.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class PrevHourClickListener implements android.view.View.OnClickListener {
	final ZmSliderDatePicker picker;
	PrevHourClickListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View v) {
		if (picker.isDatePickerShown())
			picker.hideDatePicker();
		picker.activity
				.onPrevHourClicked();
	}
}
