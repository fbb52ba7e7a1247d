package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps a loaded interstitial in the controller's extra slot, where showInterstitial looks for it;
 * a failed load leaves the slot empty.
 */
public final class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final ConsentAdController controller;

    public InterstitialLoadListener(ConsentAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        this.controller.extra = interstitialAd;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getMessage();
        this.controller.extra = null;
    }
}
