/*
 * Failure handler for the native request started by AdManager.loadNativeAd. With the flag set, it
 * retries once with a banner whose own fallback is off; otherwise it collapses the container.
 * Nothing is done when the activity is finishing.
 */
package app.ads;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import mp3.cutter.ringtone.maker.trimmer.act.ActivityAds;

public final class FallbackAdListener extends AdListener {

    public final AdManager manager;
    public final boolean nativeFallback;
    public final LinearLayout container;

    public FallbackAdListener(AdManager app, boolean nativeFallback, LinearLayout linearLayout) {
        this.manager = app;
        this.nativeFallback = nativeFallback;
        this.container = linearLayout;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        ActivityAds app = this.manager.activity;
        if (!app.isFinishing()) {
            if (this.nativeFallback) {
                this.manager.loadBannerAd(false);
            } else {
                AdManager.hideLayout(this.container);
            }
        }
    }
}
