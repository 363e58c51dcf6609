/*
 * Closes the date picker if it is open, then reports a device click to the activity with the
 * picker's deviceId.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class MoonClickListener implements android.view.View.OnClickListener {
	final ZmSliderDatePicker picker;
	MoonClickListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	@Override
	public final void onClick(View v) {
		if (picker.isDatePickerShown())
			picker.hideDatePicker();
		picker.activity.onDeviceClicked(picker.deviceId);
	}
}
