package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the client-side binder proxies: each call writes the interface descriptor first and
 * sends the parcel to the remote binder under the call's code. A remote failure surfaces as an
 * unchecked exception wrapping the RemoteException.
 */
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final byte kind;

    public BaseProxy(IBinder remote, String descriptor, byte kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new parcel that starts with the interface descriptor. */
    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel obtainData() {
        return obtainParcel();
    }

    public final Parcel obtainRequest() {
        return obtainParcel();
    }

    /** Sends data and returns the reply, past the remote's exception header; data is recycled. */
    public final Parcel transactForReply(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }

    public final Parcel transactAndRead(Parcel data, int code) {
        return transactForReply(data, code);
    }

    /**
     * Sends data and returns the reply past the remote's exception header; data is recycled and a
     * remote failure is thrown as the RemoteException itself.
     */
    public final Parcel transactRemote(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends data, waits for the remote to finish and checks its exception header. */
    public final void transact(Parcel data, int code) {
        transactForReply(data, code).recycle();
    }

    public final void sendTransaction(Parcel data, int code) {
        transact(data, code);
    }

    /** Sends data without waiting for the remote. */
    public final void transactOneway(Parcel data, int code) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
