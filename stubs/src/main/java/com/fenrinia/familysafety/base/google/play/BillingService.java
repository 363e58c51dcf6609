// Stand-in for the market's billing service (not rebuilt here). It answers every purchase request
// "not purchased" (RESULT_USER_CANCELED); only a test's own call to setPurchased makes it answer
// RESULT_OK and report the purchase. Nothing in the app, its start or its settings calls that.
package com.fenrinia.familysafety.base.google.play;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class BillingService extends ContextWrapper {

    /** The market's side of the binding. */
    public interface MarketBilling {
        Bundle sendBillingRequest(Bundle request);
    }

    static final LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();
    static final Map<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();
    static MarketBilling marketService;
    private static String purchasedProduct;
    private static long nextRequestId = 1;

    public BillingService(Context base) {
        super(base);
    }

    /** For tests only: the market then answers that this product was bought. */
    public static void setPurchased(String productId) {
        purchasedProduct = productId;
    }

    static void onRemoteException() {
        marketService = null;
    }

    /** Binds to the market and sends the requests that waited for it. */
    boolean bindToMarketBilling() {
        marketService = new MarketBilling() {
            @Override
            public Bundle sendBillingRequest(Bundle request) {
                return answer(request);
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (!pendingRequests.isEmpty()) {
                    pendingRequests.removeFirst().submit();
                }
            }
        });
        return true;
    }

    private Bundle answer(Bundle request) {
        final long requestId = nextRequestId++;
        final String productId = request.getString("ITEM_ID");
        final String payload = request.getString("DEVELOPER_PAYLOAD");
        final boolean bought = productId != null && productId.equals(purchasedProduct);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sentRequests.remove(requestId);
                BillingManager.notifyResponse(bought ? ResponseCode.RESULT_OK : ResponseCode.RESULT_USER_CANCELED);
                if (bought) {
                    BillingManager.startPurchaseReport(getBaseContext(), PurchaseState.PURCHASED, productId, "order-" + requestId,
                            System.currentTimeMillis(), payload, "token-" + requestId, "notification-" + requestId);
                }
            }
        });
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 0);
        response.putLong("REQUEST_ID", requestId);
        return response;
    }
}
