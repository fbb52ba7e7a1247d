/*
 * Final proxy that passes its binder, string and byte straight to BaseProxy.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends BaseProxy {
    public BinderSession(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
