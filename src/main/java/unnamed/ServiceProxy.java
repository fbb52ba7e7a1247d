/*
 * Binder proxy over BaseProxy; its ServiceApi methods send fixed codes (initialize 1, disconnect 2,
 * sendEvent 3 with the EventSink as a parcelable, connect 4, shutdown 5).
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends BaseProxy implements ServiceApi {
    @Override // unnamed.ServiceApi
    public final void connect() {
        Parcel parcelObtainParcel = obtainParcel();
        transact(parcelObtainParcel, 4);
    }

    @Override // unnamed.ServiceApi
    public final void disconnect() {
        Parcel parcelObtainParcel = obtainParcel();
        transact(parcelObtainParcel, 2);
    }

    @Override // unnamed.ServiceApi
    public final void initialize() {
        Parcel parcelObtainParcel = obtainParcel();
        transact(parcelObtainParcel, 1);
    }

    @Override // unnamed.ServiceApi
    public final void sendEvent(EventSink eventSink) {
        Parcel parcelObtainParcel = obtainParcel();
        // The payload is written after obtainParcel and before transact, so it follows whatever
        // obtainParcel has already placed in the parcel. The codes form the contract with the
        // other end of the binder, so none of them can be changed on one side alone.
        ParcelUtil.writeParcelable(parcelObtainParcel, eventSink);
        transact(parcelObtainParcel, 3);
    }

    @Override // unnamed.ServiceApi
    public final void shutdown() {
        Parcel parcelObtainParcel = obtainParcel();
        transact(parcelObtainParcel, 5);
    }

    public ServiceProxy(IBinder binder, String descriptor, byte mode) {
        super(binder, descriptor, mode);
    }
}
