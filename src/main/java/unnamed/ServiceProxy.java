/*
 * Binder proxy that only passes the binder, descriptor and mode to BaseProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends BaseProxy {
    public ServiceProxy(IBinder binder, String descriptor, byte mode) {
        super(binder, descriptor, mode);
    }
}
