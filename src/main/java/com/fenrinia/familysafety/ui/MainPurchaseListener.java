/*
 * Billing observer for the main activity that only logs purchase state changes and ignores billing
 * responses.
 */
package com.fenrinia.familysafety.ui;

import android.os.Handler;
import android.util.Log;

import com.fenrinia.familysafety.base.google.play.PurchaseObserver;
import com.fenrinia.familysafety.base.google.play.PurchaseState;
import com.fenrinia.familysafety.base.google.play.ResponseCode;

/**
 * Observes purchase state changes and billing responses from Google Play.
 */
final class MainPurchaseListener extends PurchaseObserver {
	final mainActivity activity;

	public MainPurchaseListener(mainActivity activity, Handler handler) {
		super(activity, handler);
		
		this.activity = activity;
	}

	@Override
	public final void onPurchaseStateChange(PurchaseState purchaseState, String itemId, long orderId) {
		// Logs the item id and the new state; nothing else changes.
		Log.i(getClass().getName(), "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
	}

	@Override
	public final void onResponse(ResponseCode response) {
	}
}
