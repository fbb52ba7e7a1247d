/* Stand-in for Play Billing's internal logging protos (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

/** Details of a logged event: one flag. */
public final class zzjf {
    public boolean flag;

    public zzja h() {
        zzjf copy = new zzjf();
        copy.flag = flag;
        return new zzja(copy);
    }

    public static void p(zzjf message, boolean flag) {
        message.flag = flag;
    }
}
