/*
 * Client-side binder proxy whose single call sends two interface objects and a fixed integer to
 * the remote service, then turns the binder in the reply into an OfflineUtils.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OfflineUtilsProxy extends BaseProxy implements OfflineUtilsApi {
    public OfflineUtilsProxy(IBinder iBinder, String interfaceToken, byte variant) {
        super(iBinder, interfaceToken, variant);
    }

    public final OfflineUtils newOfflineUtils(MediaViewHolder mediaViewHolder, OfflineParams offlineParams) {
        Parcel request = obtainRequest();
        ParcelUtils.writeStrongInterface(request, mediaViewHolder);
        ParcelUtils.writeStrongInterface(request, offlineParams);
        request.writeInt(263305000);
        Parcel reply = transactForReply(request, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        OfflineUtils offlineUtils = null;
        // A null binder in the reply gives a null result; a binder in the same process is cast
        // directly, and any other binder is wrapped in a stub.
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
            if (queryLocalInterface instanceof OfflineUtils) {
                offlineUtils = (OfflineUtils) queryLocalInterface;
            } else {
                offlineUtils = new OfflineUtilsStub(readStrongBinder);
            }
        }
        // The reply parcel is recycled only after the binder has been read from it.
        reply.recycle();
        return offlineUtils;
    }
}
