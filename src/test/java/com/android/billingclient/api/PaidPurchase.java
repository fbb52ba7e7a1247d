package com.android.billingclient.api;

/**
 * Test-only switch of the billing stand-in: the product the store then reports as bought, or null
 * for the unpaid store every start and setting of the app gets.
 */
public final class PaidPurchase {
    private PaidPurchase() {
    }

    public static void set(String productId) {
        BillingClient.paidProductId = productId;
    }
}
