/* Stand-in for an internal class of Google Play Billing (com.android.billingclient:billing, obfuscated name), which no registry serves: it answers unpaid. Only the members the code calls. */
package com.android.billingclient.api;

/**
 * The logger's sender: l is set when no transport could be set up, m holds the transport. The
 * stand-in sends nothing anywhere; it keeps the last message.
 */
public final class a0_2 {
    public boolean l;
    public Object m;
    public Object last;

    public final void d(Object message) {
        if (l || m == null) {
            return;
        }
        last = message;
    }
}
