/*
 * Binder client proxy: transactParcel sends a request parcel as a two-way call, rethrows any
 * exception the remote side wrote into the reply, and returns the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy3 implements RemoteServiceInterface, IInterface {
    public final IBinder remote;

    public RemoteServiceProxy3(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * The request parcel is recycled on every path, and a returned reply belongs to the caller,
     * who must recycle it.
     */
    public final Parcel transactParcel(Parcel parcel, int method) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(method, parcel, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return reply;
    }
}
