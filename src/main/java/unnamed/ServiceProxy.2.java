/*
 * A client-side ServiceApi proxy. Each method takes a parcel from BaseProxy's obtainParcel and
 * sends it with a fixed transaction code: initialize 1, disconnect 2, sendEvent 3, connect 4 and
 * shutdown 5. Only sendEvent writes a payload, the EventSink as a parcelable.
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
        ParcelUtils.writeParcelable(parcelObtainParcel, eventSink);
        transact(parcelObtainParcel, 3);
    }

    @Override // unnamed.ServiceApi
    public final void shutdown() {
        Parcel parcelObtainParcel = obtainParcel();
        transact(parcelObtainParcel, 5);
    }

    public ServiceProxy(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }
}
