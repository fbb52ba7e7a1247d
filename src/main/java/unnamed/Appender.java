package unnamed;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class Appender {
    private Appender() {
    }

    /** Appends the four parts in order: append(sb, "[", 16, ":", 9) adds "[16:9". */
    public static void append(StringBuilder sb, String a, int b, String c, int d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /** Reads an object wrapper (a strong binder) from a transaction's reply, then recycles the reply. */
    public static IObjectWrapper readWrapper(Parcel reply) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
