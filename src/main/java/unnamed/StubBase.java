package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StubBase extends Binder implements IInterface {
    public StubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (i <= 16777215) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, data, reply, flags)) {
            return true;
        }
        return handleTransaction(i, data, reply);
    }

    public boolean handleTransaction(int i, Parcel data, Parcel reply) {
        if (i == 2) {
            MediaViewHolder.wrapBinder(data.readStrongBinder());
            data.readString();
            ParcelUtils.enforceEnd(data);
            reply.writeNoException();
            return true;
        }
        if (i == 3) {
            reply.writeNoException();
            return true;
        }
        if (i == 4) {
            data.createIntArray();
            ParcelUtils.enforceEnd(data);
            reply.writeNoException();
            return true;
        }
        if (i == 5) {
            data.createByteArray();
            ParcelUtils.enforceEnd(data);
            reply.writeNoException();
            return true;
        }
        if (i == 6) {
            data.readInt();
            ParcelUtils.enforceEnd(data);
            reply.writeNoException();
            return true;
        }
        if (i == 7) {
            data.readInt();
            ParcelUtils.enforceEnd(data);
            reply.writeNoException();
            return true;
        }
        if (i != 8) {
            return false;
        }
        MediaViewHolder.wrapBinder(data.readStrongBinder());
        data.readString();
        data.readString();
        ParcelUtils.enforceEnd(data);
        reply.writeNoException();
        return true;
    }
}
