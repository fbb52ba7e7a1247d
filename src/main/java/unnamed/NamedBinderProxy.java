/*
 * Passes the binder, the session file string and the kind straight to BaseProxy and adds nothing.
 */
package unnamed;

import android.os.IBinder;

public final class NamedBinderProxy extends BaseProxy {

    public NamedBinderProxy(IBinder pipe, String sessionFile, byte kind) {
        super(pipe, sessionFile, kind);
    }
}
