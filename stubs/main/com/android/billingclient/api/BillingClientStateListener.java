/* Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves: it answers unpaid. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult result);
}
