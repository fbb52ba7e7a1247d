/*
 * Base Binder stub that registers itself under a descriptor and answers transaction codes 2 to 8.
 * For each code it reads the call's arguments, discards them and replies with no exception.
 * onTransact checks the interface descriptor for application codes before handing them to
 * dispatchTransaction. Subclasses can override dispatchTransaction, which returns false for any
 * code it does not handle.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class StubBase extends Binder implements IInterface {
    /**
     * attachInterface lets queryLocalInterface return this object for a matching descriptor, so
     * callers in the same process skip parceling.
     */
    public StubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes up to 16777215 are application calls and must carry the matching descriptor.
        // Higher codes go to Binder's own handling first and reach dispatchTransaction only if
        // that handling declines them.
        if (i <= 16777215) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, data, reply, flags)) {
            return true;
        }
        return dispatchTransaction(i, data, reply);
    }

    public boolean dispatchTransaction(int i, Parcel data, Parcel reply) {
        if (i == 2) {
            IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            data.readString();
            ParcelUtil.enforceNoDataAvail(data);
            reply.writeNoException();
            return true;
        }
        if (i == 3) {
            // Code 3 takes no arguments, so the request is neither read nor checked.
            reply.writeNoException();
            return true;
        }
        if (i == 4) {
            data.createIntArray();
            ParcelUtil.enforceNoDataAvail(data);
            reply.writeNoException();
            return true;
        }
        if (i == 5) {
            data.createByteArray();
            ParcelUtil.enforceNoDataAvail(data);
            reply.writeNoException();
            return true;
        }
        if (i == 6) {
            data.readInt();
            ParcelUtil.enforceNoDataAvail(data);
            reply.writeNoException();
            return true;
        }
        if (i == 7) {
            data.readInt();
            ParcelUtil.enforceNoDataAvail(data);
            reply.writeNoException();
            return true;
        }
        if (i != 8) {
            return false;
        }
        IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        data.readString();
        data.readString();
        ParcelUtil.enforceNoDataAvail(data);
        reply.writeNoException();
        return true;
    }
}
