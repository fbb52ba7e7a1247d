/*
 * Turns interstitial ad callbacks into ConfigBuilder events tagged "interstitial" and stamped with
 * the ad config's id, and passes them to the Mutex listener. Load, failure, open and close events
 * go through listener.onEvent. A click is instead serialized to JSON and sent as a string over the
 * listener's remote AdEventProxy with transaction code 1. The shown, impression and swipe-click
 * callbacks do nothing.
 */
package unnamed;

import android.os.Parcel;

public final class InterstitialEventForwarder extends AdListenerStub {
    public final Mutex listener;
    public final AdConfig adConfig;

    public InterstitialEventForwarder(AdConfig adConfig, Mutex mutex) {
        this.listener = mutex;
        this.adConfig = adConfig;
    }

    @Override
    public final void onAdFailedToLoadWithError(EventSink error) {
        long id = this.adConfig.id;
        int errorCode = error.errorCode;
        ConfigBuilder configBuilder = new ConfigBuilder("interstitial");
        // The timestamp field carries the ad config's id, not a clock reading.
        configBuilder.timestamp = id;
        configBuilder.event = "onAdFailedToLoad";
        configBuilder.errorCode = errorCode;
        this.listener.onEvent(configBuilder);
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdClicked() {
        long j = this.adConfig.id;
        ConfigBuilder configBuilder = new ConfigBuilder("interstitial");
        configBuilder.timestamp = j;
        configBuilder.event = "onAdClicked";
        String json = configBuilder.serialize();
        // The click skips onEvent. The JSON is written into a fresh parcel and transacted as call
        // 1 on the remote, which must be an AdEventProxy or the cast throws.
        BaseInterfaceProxy proxy = (AdEventProxy) this.listener.remote;
        Parcel parcel = proxy.newParcel();
        parcel.writeString(json);
        proxy.transact(parcel, 1);
    }

    @Override
    public final void onAdClosed() {
        long j = this.adConfig.id;
        ConfigBuilder configBuilder = new ConfigBuilder("interstitial");
        configBuilder.timestamp = j;
        configBuilder.event = "onAdClosed";
        this.listener.onEvent(configBuilder);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        long j = this.adConfig.id;
        ConfigBuilder configBuilder = new ConfigBuilder("interstitial");
        configBuilder.timestamp = j;
        configBuilder.event = "onAdFailedToLoad";
        configBuilder.errorCode = errorCode;
        this.listener.onEvent(configBuilder);
    }

    @Override
    public final void onAdLoaded() {
        long j = this.adConfig.id;
        ConfigBuilder configBuilder = new ConfigBuilder("interstitial");
        configBuilder.timestamp = j;
        configBuilder.event = "onAdLoaded";
        this.listener.onEvent(configBuilder);
    }

    @Override
    public final void onAdOpened() {
        long j = this.adConfig.id;
        ConfigBuilder configBuilder = new ConfigBuilder("interstitial");
        configBuilder.timestamp = j;
        configBuilder.event = "onAdOpened";
        this.listener.onEvent(configBuilder);
    }

    @Override
    public final void onAdSwipeGestureClicked() {
    }
}
