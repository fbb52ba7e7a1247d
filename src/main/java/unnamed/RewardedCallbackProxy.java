/*
 * Client-side binder proxy whose onResult writes the event sink as a parcelable and sends it as
 * one-way call code 4.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedCallbackProxy extends BaseProxy implements ResultListener {
    public RewardedCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback", (byte) 4);
    }

    @Override
    public final void onResult(EventSink eventSink) {
        Parcel parcel = obtainRequest();
        ParcelUtil.writeParcelable(parcel, eventSink);
        transactOneway(parcel, 4);
    }
}
