/*
 * Clears AdManager.interstitialAd as soon as the interstitial has been shown, so the one-shot ad
 * object is not reused. Dismissal and show failures do nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {

    public final AdManager manager;

    public FullScreenCallback(AdManager app) {
        this.manager = app;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.manager.interstitialAd = null;
    }
}
