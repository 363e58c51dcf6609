/*
 * Closes the date picker if it is open, then asks the picker to open the family messenger.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class DeviceClickListener implements android.view.View.OnClickListener {
	final ZmSliderDatePicker picker;
	
	DeviceClickListener(ZmSliderDatePicker picker) {
		super();
		
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View v) {
		if (picker.isDatePickerShown())
			picker.hideDatePicker();
		picker.openFamilyMessenger();
	}
}
