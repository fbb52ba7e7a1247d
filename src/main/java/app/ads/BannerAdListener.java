/*
 * Handles the banner request started by AdManager.loadBannerAd. On failure it either retries once
 * with a native ad or collapses the container, depending on the flag given at construction. A
 * successful load needs no action here.
 */
package app.ads;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityAds;

public final class BannerAdListener extends AdListener {

    public final AdManager manager;
    public final AdView banner;
    public final boolean nativeFallback;
    public final LinearLayout container;

    public BannerAdListener(AdManager app, AdView adView, boolean nativeFallback, LinearLayout linearLayout) {
        this.manager = app;
        this.banner = adView;
        this.nativeFallback = nativeFallback;
        this.container = linearLayout;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        ActivityAds app = this.manager.activity;
        // Skips any follow-up when the activity is finishing, so no new load or layout change is
        // started on a closing screen.
        if (!app.isFinishing()) {
            // True only for the first attempt; the native retry passes false, so a second failure
            // collapses the container instead of looping.
            if (this.nativeFallback) {
                this.manager.loadNativeAd(false);
            } else {
                AdManager.hideLayout(this.container);
            }
        }
    }

    @Override
    public final void onAdLoaded() {
    }
}
