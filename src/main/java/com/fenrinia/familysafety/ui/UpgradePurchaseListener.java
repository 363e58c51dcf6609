/*
 * Billing observer for the upgrade screen: when the billing service answers, it ends the purchase
 * in progress and opens GoogleCheckoutPaidScreen on success or the PayPal screen on any other
 * response.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.fenrinia.familysafety.base.google.play.PurchaseObserver;
import com.fenrinia.familysafety.base.google.play.PurchaseState;
import com.fenrinia.familysafety.base.google.play.ResponseCode;

import java.util.Calendar;

/**
 * Observes purchase state changes and billing responses from Google Play.
 */
final class UpgradePurchaseListener extends PurchaseObserver {
	final upgrade upgradeScreen;
	/**
	 * Holds this listener's creation time in milliseconds until a state change overwrites it.
	 */
	private long purchaseTime = Calendar.getInstance().getTimeInMillis();
	private String purchaseToken = "0";

	public UpgradePurchaseListener(upgrade upgradeScreen, Handler handler) {
		super(upgradeScreen, handler);

		this.upgradeScreen = upgradeScreen;
	}

	@Override
	public final void onPurchaseStateChange(PurchaseState purchaseState, String itemId, long orderId) {
		Log.i(getClass().getName(), "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

		// The order id is stored in purchaseTime, and the token is reset to "0".
		purchaseTime = orderId;
		purchaseToken = "0";
	}

	@Override
	public final void onResponse(ResponseCode response) {
		Log.i(getClass().getName(), "onResponse: " + response);

		// finishPurchase runs before the next screen is chosen, whatever the response.
		upgrade.finishPurchase();

		Intent checkoutScreen;

		// Any code other than RESULT_OK leads to the PayPal screen.
		if (response == ResponseCode.RESULT_OK) {
			checkoutScreen = new Intent(upgradeScreen.context, GoogleCheckoutPaidScreen.class);
		} else {
			checkoutScreen = new Intent(upgradeScreen.context, PayPal.class);
		}
		upgradeScreen.startActivity(checkoutScreen);
	}
}
