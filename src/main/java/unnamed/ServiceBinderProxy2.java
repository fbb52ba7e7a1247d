/*
 * Binder proxy that passes its remote binder, interface name and source code unchanged to
 * BaseProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy2 extends BaseProxy {
    public ServiceBinderProxy2(IBinder remote, String interfaceName, byte sourceCode) {
        super(remote, interfaceName, sourceCode);
    }
}
