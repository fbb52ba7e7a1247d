/*
 * Binder client for the named mediation interscroller interface; each method sends an empty
 * request parcel with a transaction code (1 or 2) and reads the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MediationInterscrollerAdProxy extends BaseBinderProxy implements IInterface {
    public MediationInterscrollerAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd", (byte) 4);
    }

    public final IObjectWrapper getAdView() throws RemoteException {
        return Appender.readWrapper(transact(obtainRequestParcel(), 1));
    }

    public final boolean getFlag() throws RemoteException {
        Parcel transact = transact(obtainRequestParcel(), 2);
        ClassLoader classLoader = ParcelUtils.CLASS_LOADER;
        // Any nonzero int in the reply means true; the parcel is recycled once it has been read.
        boolean z = transact.readInt() != 0;
        transact.recycle();
        return z;
    }
}
