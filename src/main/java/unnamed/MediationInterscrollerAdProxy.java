/*
 * Binder client for the named mediation interscroller interface; each method sends an empty
 * request parcel with a transaction code (1 or 2) and reads the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class MediationInterscrollerAdProxy extends BaseBinderProxy implements IInterface {
    public MediationInterscrollerAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd", (byte) 4);
    }

    public final ObjectWrapper getAdView() {
        return Appender.asInterface(transact(obtainRequestParcel(), 1));
    }

    public final boolean getFlag() {
        Parcel transact = transact(obtainRequestParcel(), 2);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // Any nonzero int in the reply means true; the parcel is recycled once it has been read.
        boolean z = transact.readInt() != 0;
        transact.recycle();
        return z;
    }
}
