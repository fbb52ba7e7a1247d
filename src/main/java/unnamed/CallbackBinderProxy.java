/*
 * Forwards callback events across a binder: each method writes the given Bundle into a fresh
 * parcel and sends it as a transaction, with code 1 for start, 2 for update and 3 for complete.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class CallbackBinderProxy extends BaseProxy implements ActionCallback {
    public CallbackBinderProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }

    @Override
    public final void onComplete(Bundle bundle) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, bundle);
        sendTransaction(parcel, 3);
    }

    @Override
    public final void onStart(Bundle bundle) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, bundle);
        sendTransaction(parcel, 1);
    }

    @Override
    public final void onUpdate(Bundle bundle) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, bundle);
        sendTransaction(parcel, 2);
    }
}
