/* Stand-in for Play Billing's internal logging protos (com.google.android.gms.internal.play_billing, inside com.android.billingclient:billing), which no registry serves. Only the members the code calls. */
package com.google.android.gms.internal.play_billing;

/** The logger's client config: a response code and a timestamp. */
public final class zzis {
    public int code;
    public long timestamp;

    public zziq h() {
        zzis copy = new zzis();
        copy.code = code;
        copy.timestamp = timestamp;
        return new zziq(copy);
    }

    public static void r(zzis message, int code) {
        message.code = code;
    }

    public static void t(zzis message, long timestamp) {
        message.timestamp = timestamp;
    }
}
