/* Stand-in for Play Billing's internal logging protos (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

/** Builder of zzis. */
public final class zziq extends zzfe {
    zziq(zzis message) {
        super(message);
    }
}
