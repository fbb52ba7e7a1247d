/* Stand-in for an internal class of Google Play Billing (com.android.billingclient:billing, obfuscated name), which no registry serves: it answers unpaid. Only the members the code calls. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Billing flow params (a: whether the first product names a package, b: the subscription update
 * part, c: the products, d: extra entries) and, in the remove-ads screen, its billing manager
 * (b the activity, c the client, d the preferences).
 */
public final class e {
    public boolean a;
    public Object b;
    public Object c;
    public Object d;

    /**
     * Hands purchases to the manager. The stand-in answers unpaid: it never delivers purchases,
     * and none it is given are granted.
     */
    public static void c(e manager, List<?> purchases, boolean fromUpdate) {
    }
}
