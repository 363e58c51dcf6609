package com.fenrinia.familysafety.ui;

import android.os.Bundle;

import com.fenrinia.familyMessenger.R;

/**
 * Offers the upgrade for a feature the account lacks.
 */
public class PopupMapActivity extends InfoScreen {

	public PopupMapActivity() {
		super(R.string.popup_title, R.string.popup_text);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackListener(new PopupMapCloseListener(this));
		showAction(R.string.upgrade, new PopupMapUpgradeListener(this));
	}
}
