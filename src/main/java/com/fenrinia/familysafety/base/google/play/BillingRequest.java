/*
 * Base for requests to the market billing service. enqueue first tries submit. If the service is
 * not connected, it binds and parks the request in BillingService.pendingRequests, returning false
 * only when binding fails. submit runs the subclass's executeRemote and stores requests with a
 * non-negative id in BillingService.sentRequests, keyed by that id.
 */
package com.fenrinia.familysafety.base.google.play;

import android.os.Bundle;
import android.os.RemoteException;

abstract class BillingRequest {
    protected long requestId;
    private final int requestCode;
    final BillingService service;
    
    public BillingRequest(final BillingService service, final int requestCode) {
    	this.service = service;
        this.requestCode = requestCode;
    }

    public boolean enqueue() {
        boolean enqueued = true;
        if (!this.submit()) {
            if (this.service.bindToMarketBilling()) {
                BillingService.pendingRequests.add(this);
            }
            else {
                enqueued = false;
            }
        }
        return enqueued;
    }

    protected abstract long executeRemote() throws RemoteException;

    public int getRequestCode() {
        return this.requestCode;
    }

    protected void handleRemoteException(final RemoteException e) {
    	BillingService.onRemoteException();
    }

    /**
     * Every request carries its type, API version 2 and this package's name.
     */
    protected final Bundle makeRequestBundle(final String requestType) {
        final Bundle bundle = new Bundle();
        bundle.putString("BILLING_REQUEST", requestType);
        bundle.putInt("API_VERSION", 2);
        bundle.putString("PACKAGE_NAME", this.service.getPackageName());
        return bundle;
    }

    /**
     * No-op by default for a response code.
     */
    protected void processResponse(final ResponseCode responseCode) {
    }

    public boolean submit() {
        boolean submitted = false;
        if (BillingService.marketService != null) {
            try {
                this.requestId = this.executeRemote();
                // A negative id still counts as submitted but is not stored in sentRequests.
                if (this.requestId >= 0L) {
                    BillingService.sentRequests.put(this.requestId, this);
                }
                submitted = true;
            }
            catch (RemoteException e) {
                handleRemoteException(e);
            }
        }
        return submitted;
    }
    
    protected static void checkResponseCode(final Bundle extras) {
    	ResponseCode.fromInt(extras.getInt("RESPONSE_CODE"));
    }
}
