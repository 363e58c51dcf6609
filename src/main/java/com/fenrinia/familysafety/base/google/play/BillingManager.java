/*
 * Static hub between the billing code and the current UI handler. One BillingResponseHandler is
 * registered at a time. Launch and response calls are forwarded to it, or dropped when none is
 * set.
 */
package com.fenrinia.familysafety.base.google.play;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class BillingManager {
	static BillingResponseHandler handler;
	
	public static synchronized void setHandler(final BillingResponseHandler h){
		handler = h;
	}
	
	public static synchronized void clearHandler(){
		handler = null;
	}
	
	public static void launchIntent(final PendingIntent pendingIntent, final Intent intent){
		if (handler != null){
			handler.launchIntent(pendingIntent, intent);
		}
	}

	public static void startPurchaseReport(final Context context, final PurchaseState state,
			final String productId, final String orderId, final long purchaseTime,
			final String developerPayload, final String purchaseToken, final String notificationId){

		// Each call starts a new thread, so reports for several purchases can run at the same
		// time.
		new Thread(new PurchaseReporter(state, productId, purchaseTime,
				developerPayload, context, orderId, purchaseToken, notificationId)).start();
		
	}

	public static void notifyResponse(final ResponseCode responseCode){
		if (handler != null){
			handler.onCheckResult(responseCode);
		}
	}
	
}
