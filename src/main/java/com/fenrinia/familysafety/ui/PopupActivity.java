package com.fenrinia.familysafety.ui;

import android.os.Bundle;

import com.fenrinia.familyMessenger.R;

/**
 * Offers the upgrade for a feature the account lacks.
 */
public class PopupActivity extends InfoScreen {

	public PopupActivity() {
		super(R.string.popup_title, R.string.popup_text);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackListener(new PopupCloseListener(this));
		showAction(R.string.upgrade, new PopupUpgradeListener(this));
	}
}
