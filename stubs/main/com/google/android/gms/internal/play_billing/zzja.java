/* Stand-in for Play Billing's internal logging protos (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

/** Builder of zzjf. */
public final class zzja extends zzfe {
    zzja(zzjf message) {
        super(message);
    }
}
