/* Stand-in for an internal class of Google Play Billing (com.android.billingclient:billing, obfuscated name), which no registry serves: it answers unpaid. Only the members the code calls. */
package com.android.billingclient.api;

/** A billing result; a is the response code. */
public final class f_2 {
    public int a;
}
