package com.fenrinia.familysafety.base.google.play;

import android.app.Activity;
import android.os.Handler;

/**
 * A screen's observer of the billing answers: the BillingResponseHandler callbacks under the names
 * the screens implement.
 */
public abstract class PurchaseObserver extends BillingResponseHandler {

    public PurchaseObserver(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public abstract void onResponse(ResponseCode response);

    public abstract void onPurchaseStateChange(PurchaseState state, String itemId, long purchaseTime);

    @Override
    public final void onCheckResult(ResponseCode response) {
        onResponse(response);
    }

    @Override
    public final void onPurchaseStateChanged(PurchaseState state, String itemId, long purchaseTime) {
        onPurchaseStateChange(state, itemId, purchaseTime);
    }
}
