/* Stand-in for an internal class of Google Play Billing (com.android.billingclient:billing, obfuscated name), which no registry serves: it answers unpaid. Only the members the code calls. */
package com.android.billingclient.api;

import org.json.JSONObject;

/** One product of the billing flow params: a holds the product's details. */
public final class c_2 {
    public final Details a;

    public c_2(Details details) {
        this.a = details;
    }

    /** A product's details; b is its parsed JSON. */
    public static final class Details {
        public final JSONObject b;

        public Details(JSONObject json) {
            this.b = json;
        }
    }
}
