/*
 * Binder stub for the ad listener interface that maps incoming transaction codes to lifecycle
 * callbacks implemented by subclasses. Each handled code gets a reply marked with no exception.
 * Codes carrying data read their argument and check the parcel before calling the callback.
 */
package unnamed;

import android.os.Parcel;

public abstract class AdListenerStub extends StubBase implements AdEventListener {
    public AdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 1:
                onAdClosed();
                break;
            case 2:
                int readInt = parcel.readInt();
                // Runs after the int is read and before the callback, so the callback is invoked
                // only once the parcel has been fully read.
                ParcelUtil.enforceNoDataAvail(parcel);
                onAdFailedToLoad(readInt);
                break;
            case 3:
                // Code 3 is acknowledged with a reply but calls nothing.
                break;
            case 4:
                onAdLoaded();
                break;
            case 5:
                onAdOpened();
                break;
            case 6:
                onAdClicked();
                break;
            case 7:
                onAdImpression();
                break;
            case 8:
                AdEvent creator = (AdEvent) ParcelUtil.createParcelable(parcel, AdEvent.CREATOR);
                ParcelUtil.enforceNoDataAvail(parcel);
                onAdFailedToLoadWithError(creator);
                break;
            case 9:
                onAdSwipeGestureClicked();
                break;
            default:
                // An unknown code returns false with no reply written.
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
