/*
 * Abstract receiver for billing results, bound to one Activity and one Handler. dispatchResult
 * posts purchase state changes to the Handler's thread. launchIntent starts the purchase screen
 * from a PendingIntent, through the Activity's startIntentSender when it exists. Subclasses
 * implement onCheckResult and onPurchaseStateChanged.
 */
package com.fenrinia.familysafety.base.google.play;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import java.lang.reflect.Method;

public abstract class BillingResponseHandler {
    private static final Class[] launchParamTypes;
    private final Activity activity;
    private Object[] launchArgs;
    private final Handler handler;
    private Method startMethod;
    
    static {
        // Parameter types of startIntentSender: sender, fill-in intent, flags mask, flag values
        // and extra flags.
        launchParamTypes = new Class[] { IntentSender.class, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE };
    }

    public BillingResponseHandler(final Activity activity, final Handler handler) {
        // One argument array reused by launchIntent, which overwrites all five slots on each call.
        this.launchArgs = new Object[5];
        this.activity = activity;
        this.handler = handler;
        try {
            // Looked up by reflection. If the lookup fails, startMethod stays null and
            // launchIntent uses PendingIntent.send instead.
            this.startMethod = this.activity.getClass().getMethod("startIntentSender", BillingResponseHandler.launchParamTypes);
        }
        catch (SecurityException ex) {
            this.startMethod = null;
        }
        catch (NoSuchMethodException ex2) {
            this.startMethod = null;
        }
    }

    final void dispatchResult(final PurchaseState state, final String productId, final long purchaseTime, final String developerPayload) {
        // The values are wrapped in a PurchaseStateNotifier and posted, so the work runs on the
        // Handler's thread rather than the caller's.
        this.handler.post(new PurchaseStateNotifier(this, state, productId, purchaseTime, developerPayload));
    }

    final void launchIntent(final PendingIntent pendingIntent, final Intent intent) {
        if (this.startMethod != null) {
            try {
                this.launchArgs[0] = pendingIntent.getIntentSender();
                this.launchArgs[1] = intent;
                // Zero flags mask, flag values and extra flags.
                this.launchArgs[2] = 0;
                this.launchArgs[3] = 0;
                this.launchArgs[4] = 0;
                // Any failure here is ignored, and the send fallback is not tried.
                this.startMethod.invoke(this.activity, this.launchArgs);
            }
            catch (Exception ex) {
            }
        }
        else {
            try {
                // Fallback: sends the PendingIntent with this Activity as context, result code 0
                // and the fill-in intent.
                pendingIntent.send(this.activity, 0, intent);
            }
            catch (PendingIntent.CanceledException ex2) {}
        }
    }

    public abstract void onCheckResult(final ResponseCode p0);

    public abstract void onPurchaseStateChanged(final PurchaseState p0, final String p1, final long p2);
}
