package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Stores the outcome of AdManager.loadInterstitial in the manager's interstitialAd field: the
 * loaded ad on success, null on failure. prepareInterstitial reads that field afterwards.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final AdManager manager;

    public InterstitialLoadCallback(AdManager app) {
        super();
        this.manager = app;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The error message is read but not stored; the state change that matters is the reset to
        // null below.
        loadAdError.getMessage();
        this.manager.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        this.manager.interstitialAd = interstitialAd;
    }
}
