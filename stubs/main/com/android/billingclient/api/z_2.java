/* Stand-in for an internal class of Google Play Billing (com.android.billingclient:billing, obfuscated name of its table of fixed results), which no registry serves. Only the members the code calls. */
package com.android.billingclient.api;

/** Fixed results the client hands back; k is the one for a call that timed out. */
public final class z_2 {
    public static final BillingResult k = BillingResult.newBuilder().setResponseCode(-3).setDebugMessage("Timeout communicating with service.").build();

    private z_2() {
    }
}
