/* Stand-in for Play Billing's internal logging protos (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

/** The message the logger sends: its config plus one event, outcome or details. */
public final class zzji {
    public zzis config;
    public zzhx event;
    public zzib outcome;
    public zzjo details;

    public static zzjg v() {
        return new zzjg(new zzji());
    }

    public static void p(zzji message, zzhx event) {
        message.event = event;
    }

    public static void q(zzji message, zzib outcome) {
        message.outcome = outcome;
    }

    public static void t(zzji message, zzjo details) {
        message.details = details;
    }
}
