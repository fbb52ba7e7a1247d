package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import mp3.cutter.ringtone.maker.trimmer.R;

/**
 * Fills the ad container of a ConsentAdController. Variant 0 requests a banner, variant 1 a native
 * ad. When the request fails and fallback is set, the other format is tried once without
 * fallback; otherwise the container collapses. The banner view is kept in the controller's origin
 * slot and the native ad in its delegate slot, where destroy finds them.
 */
public final class BannerTask extends AdListener implements Runnable, NativeAd.OnNativeAdLoadedListener {
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public final ConsentAdController controller;
    public final LinearLayout container;
    public final boolean fallback;
    public final byte variant;

    public BannerTask(ConsentAdController controller, LinearLayout container, boolean fallback, byte variant) {
        this.controller = controller;
        this.container = container;
        this.fallback = fallback;
        this.variant = variant;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) this.controller.activity;
        AdRequest request = new AdRequest.Builder().build();
        if (this.variant == 0) {
            // The previous banner is destroyed before a new AdView replaces it, so only one is
            // kept.
            AdView previous = (AdView) this.controller.origin;
            if (previous != null) {
                previous.destroy();
            }
            AdView adView = new AdView(activity);
            this.controller.origin = adView;
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AD_UNIT_ID);
            this.container.removeAllViews();
            this.container.addView(adView);
            adView.setAdListener(this);
            adView.loadAd(request);
        } else {
            AdLoader adLoader = new AdLoader.Builder(activity, AD_UNIT_ID)
                    .forNativeAd(this)
                    .withAdListener(this)
                    .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(0).build())
                    .build();
            adLoader.loadAd(request);
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        Activity activity = (Activity) this.controller.activity;
        NativeAd previous = (NativeAd) this.controller.delegate;
        if (previous != null) {
            previous.destroy();
        }
        // A native ad that arrives after the screen closed or after premium was bought is
        // dropped.
        if (activity.isFinishing() || activity.isDestroyed() || !ConsentAdController.isAdsAllowed(activity)) {
            nativeAd.destroy();
            return;
        }
        this.controller.delegate = nativeAd;
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_normal, null);
        ConsentAdController.populateNativeAdView(nativeAd, adView);
        this.container.removeAllViews();
        this.container.addView(adView);
    }

    @Override
    public final void onAdLoaded() {
        View adView = (View) this.controller.origin;
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        if (this.fallback) {
            new BannerTask(this.controller, this.container, false, (byte) (this.variant == 0 ? 1 : 0)).run();
        } else {
            ConsentAdController.hideLayout(this.container);
        }
    }
}
