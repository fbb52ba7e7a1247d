/* Stand-in for Play Billing's internal logging protos (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

/** Builder of zzji. */
public final class zzjg extends zzfe {
    zzjg(zzji message) {
        super(message);
    }

    /** Sets the config of the message being built. */
    public final void h(zzis config) {
        f();
        ((zzji) m).config = config;
    }
}
