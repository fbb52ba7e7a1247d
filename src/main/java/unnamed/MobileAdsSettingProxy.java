/*
 * Client-side Binder proxy for a remote ad settings interface, registered with its interface
 * descriptor. Each method writes its arguments into a parcel from obtainParcel and sends it
 * through BaseProxy with a fixed transaction code. getAdList is the only method that reads a
 * reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsSettingProxy extends BaseProxy implements MobileAdsSettingManager {
    public MobileAdsSettingProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager", (byte) 4);
    }

    @Override // unnamed.MobileAdsSettingManager
    public final void initialize(ObjectWrapper objectWrapper, String str) {
        Parcel obtainParcel = obtainParcel();
        // Argument order must match what the remote side reads: a string slot, written as null
        // here, and then the wrapper.
        obtainParcel.writeString(null);
        ParcelUtils.writeInterface(obtainParcel, objectWrapper);
        transact(obtainParcel, 6);
    }

    @Override // unnamed.MobileAdsSettingManager
    public final void setAppIdentifier(String str) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        transact(obtainParcel, 18);
    }

    @Override // unnamed.MobileAdsSettingManager
    public final void resetSettings() {
        // Transactions 19 and 1 carry no arguments beyond what obtainParcel writes.
        transact(obtainParcel(), 19);
    }

    @Override // unnamed.MobileAdsSettingManager
    public final void startAds() {
        transact(obtainParcel(), 1);
    }

    @Override // unnamed.MobileAdsSettingManager
    public final void setListener(AppEventListener appEventListener) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeInterface(obtainParcel, appEventListener);
        transact(obtainParcel, 11);
    }

    @Override // unnamed.MobileAdsSettingManager
    public final List getAdList() {
        // The reply is read as a typed list of MutedAdInfo and recycled before the list is
        // returned.
        Parcel transactForResult = transactForResult(obtainParcel(), 13);
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(MutedAdInfo.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override // unnamed.MobileAdsSettingManager
    public final void setRewardListener(RewardListener rewardListener) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeInterface(obtainParcel, rewardListener);
        transact(obtainParcel, 12);
    }

    @Override // unnamed.MobileAdsSettingManager
    public final void setVideoOptions(VideoOptions videoOptions) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeParcelable(obtainParcel, videoOptions);
        transact(obtainParcel, 14);
    }
}
