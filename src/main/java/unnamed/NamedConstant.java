/*
 * Six constants, each pairing a name with a byte id of 0 or 1. A constant can also start a
 * HandlerThread named after itself and return a Handler on it, and can set its name on a
 * ReportView.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class NamedConstant implements HandlerSupplier, NamedConfigurable {
    public static final NamedConstant TINK_ZERO = new NamedConstant("TINK", (byte) 0);
    public static final NamedConstant CRUNCHY_ZERO = new NamedConstant("CRUNCHY", (byte) 0);
    public static final NamedConstant NO_PREFIX_ZERO = new NamedConstant("NO_PREFIX", (byte) 0);
    public static final NamedConstant TINK_ONE = new NamedConstant("TINK", (byte) 1);
    public static final NamedConstant CRUNCHY_ONE = new NamedConstant("CRUNCHY", (byte) 1);
    public static final NamedConstant NO_PREFIX_ONE = new NamedConstant("NO_PREFIX", (byte) 1);
    public final byte id;
    public final String name;

    public NamedConstant(String s, byte b) {
        id = b;
        name = s;
    }

    @Override
    public Object createHandler() {
        // Every call starts a new thread with priority 10, and work posted to the returned Handler
        // runs on that thread.
        HandlerThread thread = new HandlerThread(this.name, 10);
        thread.start();
        return new Handler(thread.getLooper());
    }

    @Override
    public void applyName(Object target) {
        // The target must be a ReportView, or the cast throws ClassCastException.
        ReportView reportView = (ReportView) target;
        reportView.setName(this.name);
    }

    @Override
    public String toString() {
        // Ids 0 and 1 print just the name; any other id falls back to Object's default text.
        switch (this.id) {
            case 1:
            case 0:
                return this.name;
            default:
                return super.toString();
        }
    }
}
