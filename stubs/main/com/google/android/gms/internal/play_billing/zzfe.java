/* Stand-in for Play Billing's internal logging protos (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

/** A message builder: m is the message being built, f() readies it for a change, c() builds it. */
public class zzfe {
    public Object m;

    protected zzfe(Object message) {
        this.m = message;
    }

    /** Copy-on-write step before a change; the stand-in's builder already owns its copy. */
    public final void f() {
    }

    public final Object c() {
        return m;
    }
}
