/*
 * Client-side binder proxy that packs three service calls into parcels and sends them with
 * transaction codes 1, 2 and 3. Each call gets a parcel from the base class and writes its
 * arguments in a fixed order, which the remote side must read in the same order. It then either
 * waits for a reply or sends one-way.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class ClientEventProxy extends BaseProxy implements ClientEventService {
    public ClientEventProxy(IBinder iBinder, String descriptor, byte b) {
        super(iBinder, descriptor, b);
    }

    @Override
    public final boolean registerCallback(IObjectWrapper clientCallback, ThreeStringParcel callbackInfo) {
        Parcel data = obtainParcel();
        ParcelUtils.writeBinder(data, clientCallback);
        ParcelUtils.writeParcelable(data, callbackInfo);
        Parcel reply = transactAndRead(data, 3);
        // The remote side answers with an int, and any non-zero value counts as true. The reply
        // parcel is recycled after reading and must not be used again.
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }

    @Override
    public final void releaseSession(IObjectWrapper session) {
        Parcel data = obtainParcel();
        ParcelUtils.writeBinder(data, session);
        // One-way: no reply is read, so the caller gets no result or confirmation of the release.
        transactOneway(data, 2);
    }

    @Override
    public final boolean isAllowed(IObjectWrapper clientCallback, String packageName, String packagePassed) {
        Parcel data = obtainParcel();
        ParcelUtils.writeBinder(data, clientCallback);
        data.writeString(packageName);
        data.writeString(packagePassed);
        Parcel reply = transactAndRead(data, 1);
        boolean z = reply.readInt() != 0;
        reply.recycle();
        return z;
    }
}
