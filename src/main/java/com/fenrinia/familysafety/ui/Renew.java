package com.fenrinia.familysafety.ui;

import com.fenrinia.familyMessenger.R;

/**
 * Asks to renew the subscription.
 */
public class Renew extends InfoScreen {

	public Renew() {
		super(R.string.renew_title, R.string.renew_text);
	}
}
