package com.fenrinia.familysafety.ui;

import com.fenrinia.familyMessenger.R;

/**
 * Shown when the market took a purchase.
 */
public class GoogleCheckoutPaidScreen extends InfoScreen {

	public GoogleCheckoutPaidScreen() {
		super(R.string.paid_title, R.string.paid_text);
	}
}
