package com.fenrinia.familysafety.ui;

import android.os.Bundle;

import com.fenrinia.familyMessenger.R;

/**
 * How to draw an alert area, with the animated help.
 */
public class AddAlertHelp extends InfoScreen {

	public AddAlertHelp() {
		super(R.string.alert_help_dialog_title, R.string.help_text);
	}

	AddAlertHelp activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		showAction(R.string.alert_help_dialog_title, new AddAlertHelpClickListener(this));
	}
}
