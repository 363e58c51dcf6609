/*
 * Closes the date picker if it is open, then tells the activity the sun was clicked.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class SunClickListener implements android.view.View.OnClickListener {
	final ZmSliderDatePicker picker;
	
	SunClickListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View v) {
		if (picker.isDatePickerShown())
			picker.hideDatePicker();
		picker.activity.onSunClicked();
	}
}
