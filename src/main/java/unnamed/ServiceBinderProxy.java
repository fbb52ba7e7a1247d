/*
 * Sends a command across a binder. sendCommand transacts the parcel from obtainRequestParcel with
 * transaction code 1, and binder failures surface as RemoteException.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceBinderProxy extends BaseBinderProxy implements CommandApi
{
    @Override
    public final void sendCommand() throws RemoteException {
        this.transact(this.obtainRequestParcel(), 1);
    }

    public ServiceBinderProxy(final IBinder binder, final String s, final byte b) {
        super(binder, s, b);
    }
}
