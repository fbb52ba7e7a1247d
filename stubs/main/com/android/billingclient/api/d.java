/* Stand-in for an internal class of Google Play Billing (com.android.billingclient:billing, obfuscated name), which no registry serves: it answers unpaid. Only the members the code calls. */
package com.android.billingclient.api;

/** The subscription update part of the billing flow params; a is set when it needs no old purchase. */
public final class d {
    public boolean a;
}
