/*
 * Client-side binder proxy: each method builds a request with obtainRequest, sends it under a
 * transaction code (1 for the version, 2 for the creator) and decodes the reply Parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class SdkServiceProxy extends BaseProxy implements SdkInfoService {

    @Override
    public final AppEventListener getAdapterCreator() {
        Parcel reply = this.transactAndRead(this.obtainRequest(), 2);
        AppEventListener creator = AppEventListenerStub.asInterface(reply.readStrongBinder());
        // Recycled only after the binder has been read out, so the reply must not be touched
        // afterwards.
        reply.recycle();
        return creator;
    }

    @Override
    public final SdkVersionInfo getLiteSdkVersion() {
        Parcel reply = this.transactAndRead(this.obtainRequest(), 1);
        // The parcelable is created before recycling, for the same reason.
        SdkVersionInfo version = (SdkVersionInfo) ParcelUtils.createParcelable(reply, SdkVersionInfo.CREATOR);
        reply.recycle();
        return version;
    }

    public SdkServiceProxy(IBinder binder, String descriptor, byte proxyType) {
        super(binder, descriptor, proxyType);
    }
}
