package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/** Asks a remote IMuteThisAdReason for its text (call 1) and its detail (call 2). */
public final class MuteThisAdReasonProxy extends BaseProxy implements MuteThisAdReason {
    public MuteThisAdReasonProxy(IBinder remote, String descriptor, byte kind) {
        super(remote, descriptor, kind);
    }

    @Override
    public String getReasonText() {
        return readString(1);
    }

    @Override
    public String getReasonDetail() {
        return readString(2);
    }

    private String readString(int code) {
        Parcel reply = transactForReply(obtainData(), code);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }
}
