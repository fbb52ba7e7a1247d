/*
 * Exposes RemoteService over an IBinder, passing the binder, descriptor and kind to BaseProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy2 extends BaseProxy implements RemoteService
{

    public RemoteServiceProxy2(IBinder remote, String descriptor, byte kind)
    {
        super(remote, descriptor, kind);
    }
}
