/* Stand-in for Play Billing's internals (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** The billing library's logger. */
public final class zzc {
    /** The number of processors, read by the library's executors. */
    public static final int a = Runtime.getRuntime().availableProcessors();

    /** Logs that something failed under the given tag. */
    public static void i(String tag) {
        Log.w(tag, "Unable to log.");
    }
}
