package com.fenrinia.familysafety.base.google.play;

import android.os.Bundle;

/**
 * Asks the market to buy a product; its answer comes back through BillingManager.
 */
public final class RequestPurchase extends BillingRequest {

    private final String productId;
    private final String developerPayload;

    public RequestPurchase(BillingService service, String productId, String developerPayload) {
        super(service, 1);
        this.productId = productId;
        this.developerPayload = developerPayload;
    }

    @Override
    protected final long executeRemote() {
        Bundle request = makeRequestBundle("REQUEST_PURCHASE");
        request.putString("ITEM_ID", this.productId);
        request.putString("DEVELOPER_PAYLOAD", this.developerPayload);
        Bundle response = BillingService.marketService.sendBillingRequest(request);
        checkResponseCode(response);
        return response.getLong("REQUEST_ID", -1L);
    }
}
