package com.fenrinia.familysafety.ui;

import com.fenrinia.familyMessenger.R;

/**
 * Shown when the market did not take the purchase: another way to pay.
 */
public class PayPal extends InfoScreen {

	public PayPal() {
		super(R.string.paypal_title, R.string.paypal_text);
	}
}
