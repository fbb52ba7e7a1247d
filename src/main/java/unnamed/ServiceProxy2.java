/*
 * Binder proxy that turns each ResultCallback7 call into a transaction: onResult writes the
 * EventSink into the parcel and sends code 2, and onFinished sends code 1 with no added data.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy2 extends BaseProxy implements ResultCallback7 {
    public ServiceProxy2(IBinder binder, String descriptor, byte flag) {
        super(binder, descriptor, flag);
    }

    @Override
    public final void onResult(EventSink sink) {
        Parcel parcel = obtainParcel();
        ParcelUtil.writeParcelable(parcel, sink);
        transact(parcel, 2);
    }

    @Override
    public final void onFinished() {
        transact(obtainParcel(), 1);
    }
}
