/* Stand-in for Play Billing's internal logging protos (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

/** A logged billing event and its details. */
public final class zzhx {
    public zzjf details = new zzjf();

    public zzhv h() {
        zzhx copy = new zzhx();
        copy.details = details;
        return new zzhv(copy);
    }

    public zzjf q() {
        return details;
    }

    public static void t(zzhx message, zzjf details) {
        message.details = details;
    }
}
