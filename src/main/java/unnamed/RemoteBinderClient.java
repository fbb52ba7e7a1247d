/*
 * Binder proxy that hands its binder, descriptor and variant byte unchanged to BaseProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderClient extends BaseProxy {
    public RemoteBinderClient(IBinder binder, String descriptor, byte variant) {
        super(binder, descriptor, variant);
    }
}
