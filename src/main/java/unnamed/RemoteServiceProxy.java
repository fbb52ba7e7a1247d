/*
 * Client-side binder proxy that packs a package name, two strings, an extras bundle and a callback
 * binder into a parcel and sends it as call code 2.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BaseProxy implements RemoteService {
    public RemoteServiceProxy(IBinder iBinder, String interfaceToken, byte variant) {
        super(iBinder, interfaceToken, variant);
    }

    /** Sends the package's request with its extras; the service answers on callback. */
    public void send(String packageName, String first, String second, android.os.Bundle extras, ResponseCallback callback)
            throws android.os.RemoteException {
        android.os.Parcel data = obtainParcel();
        try {
            data.writeString(packageName);
            data.writeString(first);
            data.writeString(second);
            data.writeBundle(extras);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // FLAG_ONEWAY makes the call return without waiting, so no reply parcel is passed. The
            // finally block recycles the request even if transact throws.
            remote.transact(2, data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
