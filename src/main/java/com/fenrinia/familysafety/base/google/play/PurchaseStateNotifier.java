package com.fenrinia.familysafety.base.google.play;

/**
 * Tells the observer of a purchase state change on the observer's handler thread.
 */
final class PurchaseStateNotifier implements Runnable {
    final BillingResponseHandler owner;
    final PurchaseState state;
    final String productId;
    final long purchaseTime;
    final String developerPayload;

    PurchaseStateNotifier(BillingResponseHandler owner, PurchaseState state, String productId, long purchaseTime, String developerPayload) {
        this.owner = owner;
        this.state = state;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
    }

    @Override
    public final void run() {
        this.owner.onPurchaseStateChanged(this.state, this.productId, this.purchaseTime);
    }
}
