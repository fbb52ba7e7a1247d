/* Stand-in for an internal class of Google Play Billing (com.android.billingclient:billing, obfuscated name), which no registry serves: it answers unpaid. Only the members the code calls. */
package com.android.billingclient.api;

import app.core.MultiHandler;

/** A product to query: its id (the builder's target) and its type (the builder's spare). */
public final class j_2 {
    public final String a;
    public final String b;

    public j_2(MultiHandler builder) {
        this.a = (String) builder.target;
        this.b = (String) builder.spare;
    }
}
