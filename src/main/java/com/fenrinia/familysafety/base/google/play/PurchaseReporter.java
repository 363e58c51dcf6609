/*
 * Records one purchase on a background thread. It builds an Activation with creation and purchase
 * times, the product code, the device email, order details and values from the developer payload.
 * It then adds the Activation to the sync task and syncs. Finally it hands the purchase to the
 * current BillingManager handler, if one is set.
 */
package com.fenrinia.familysafety.base.google.play;

import android.content.Context;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.Activation;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.brarinix.fenrinia.api.session.SyncTask;
import com.brarinix.fenrinia.api.session.SyncTaskProvider;

final class PurchaseReporter implements Runnable {
    final Context context;
    final String developerPayload;
    final String orderId;
    final String productId;
    final String notificationId;
    final PurchaseState state;
    final long purchaseTime;
    final String purchaseToken;
    
    PurchaseReporter(final PurchaseState state, final String productId, final long purchaseTime, final String developerPayload, final Context context, final String orderId,
    		final String purchaseToken, final String notificationId) {
        this.state = state;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
        this.context = context;
        this.orderId = orderId;
        this.purchaseToken=purchaseToken;
        this.notificationId = notificationId;
    }

    @Override public final void run() {
        final Settings settings = SettingsProvider.getSettings(this.context);
        final Activation activation = new Activation();
        activation.setCreatedAt(AppUtil.formatCalendar(Calendar.getInstance()));
        activation.setPurchasedAt(AppUtil.formatTimestamp(this.purchaseTime));
        // The code is parsed to an int and turned back into a string, so "35" is stored as "35".
        activation.put("accountTypeId", new StringBuilder().append(Integer.parseInt(ProductCatalog.getProductCode(this.productId))).toString());
        activation.put("partnerCode", "gdroidmkt");
        activation.put("email", settings.get("deviceEmail"));
        activation.put("orderStatus", ProductCatalog.getPurchaseStatus(this.state));
        activation.put("orderId", this.orderId);
        // The raw long is stored as decimal digits, next to the formatted purchasedAt.
        activation.put("purchaseTime", "" + purchaseTime);
        activation.put("gatewayId", "4");
        activation.put("purchaseToken", purchaseToken);
        activation.put("notificationId", notificationId);
        try {
            // The payload is read as JSON with numeric "t" and "actId". For example,
            // {"t":5,"actId":9} adds payloadTime "5" and activationId "9". A parse error or
            // missing key skips the rest of this block, but the report still syncs.
            final JSONObject payload = new JSONObject(developerPayload);
            activation.put("payloadTime", String.valueOf(payload.getLong("t")));
            activation.put("activationId", String.valueOf(payload.getLong("actId")));
        }
        catch (JSONException ex3) {
        }
        final SyncTask syncTask = SyncTaskProvider.getInstance(this.context);
        syncTask.add(activation);
        syncTask.sync();
        // Locks the same monitor as the synchronized setHandler and clearHandler, so the handler
        // cannot change between the null check and the call.
        synchronized (BillingManager.class) {
            if (BillingManager.handler != null) {
                BillingManager.handler.dispatchResult(this.state, this.productId, this.purchaseTime, this.developerPayload);
            }
        }
    }
}
