package com.fenrinia.familysafety.ui;

import android.os.Bundle;

import com.fenrinia.familyMessenger.R;

/**
 * How to add another device to the account.
 */
public class AddDevice extends InfoScreen {

	public AddDevice() {
		super(R.string.add_device_title, R.string.add_device_text);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackListener(new FinishDeviceClickListener(this));
	}
}
