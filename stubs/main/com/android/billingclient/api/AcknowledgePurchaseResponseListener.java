/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves: it answers unpaid. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
