/*
 * Client proxy that sends three calls over an IBinder. Each call writes its single argument into a
 * freshly obtained parcel and transacts with its own code: registerCallback uses 1, setLevel uses
 * 2 and sendEvent uses 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ProxyAidlClient
extends BaseProxy implements ServiceInterface {
    public ProxyAidlClient(IBinder iBinder, String descriptor, byte flags) {
        super(iBinder, descriptor, flags);
    }

    @Override
    public final void sendEvent(EventSink eventSink) {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeEvent(parcel, eventSink);
        this.transact(parcel, 3);
    }

    @Override
    public final void registerCallback(ServiceCallback serviceCallback) {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeCallback(parcel, serviceCallback);
        this.transact(parcel, 1);
    }

    @Override
    public final void setLevel(int level) {
        Parcel parcel = this.obtainParcel();
        parcel.writeInt(level);
        this.transact(parcel, 2);
    }
}
