package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import mp3.cutter.ringtone.maker.trimmer.R;

/**
 * Places a freshly loaded native ad into the container captured at construction, and records it in
 * AdManager.nativeAd. It inflates the ad_row_big_unified layout, lets AdManager.bindNativeAd fill
 * it, and replaces the container's children with it. Any exception along the way is caught and
 * printed, leaving the container as it was.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdManager manager;
    public final LinearLayout container;

    public NativeAdLoadedListener(AdManager app, LinearLayout linearLayout) {
        this.manager = app;
        this.container = linearLayout;
    }

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        LinearLayout linearLayout = this.container;
        AdManager manager = this.manager;
        Activity app = manager.activity;
        try {
            // A load can finish after the activity is gone; the ad is destroyed at once instead of
            // being attached to a dead view hierarchy.
            if (app.isDestroyed()) {
                nativeAd.destroy();
                return;
            }
            // The previous native ad is destroyed before the field is overwritten, because
            // afterwards it could no longer be reached.
            NativeAd previousAd = manager.nativeAd;
            if (previousAd != null) {
                previousAd.destroy();
            }
            manager.nativeAd = nativeAd;
            // Inflated with a null parent, so the root's layout attributes are not applied and
            // addView gives it the container's default layout params.
            NativeAdView nativeAdView = (NativeAdView) app.getLayoutInflater().inflate(R.layout.ad_row_big_unified, null);
            AdManager.bindNativeAd(manager, nativeAd, nativeAdView);
            linearLayout.removeAllViews();
            linearLayout.addView(nativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
