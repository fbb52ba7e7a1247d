/* Stand-in for Play Billing's internal logging protos (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

/** Builder of zzhx. */
public final class zzhv extends zzfe {
    zzhv(zzhx message) {
        super(message);
    }
}
