/*
 * Fills the activity's ad container (R.id.linearlayout_ad) with a banner or native ad, and keeps
 * the live ad objects so they can be destroyed when replaced. loadAd is the entry point: the
 * "banner_priority" preference picks the first format, and that loader's failure listener retries
 * once with the other format, passing false so that a second failure collapses the container
 * instead of looping. Both loaders check connectivity first and collapse the container when
 * offline. loadInterstitial fetches an interstitial into interstitialAd through
 * InterstitialLoadCallback, and prepareInterstitial then attaches FullScreenCallback. activity,
 * networkHelper and prefs must be set before any call.
 */
package app.ads;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.act.ActivityAds;
import app.ui3.WrapperListener;
import app.util.CommonUtils;

import unnamed.ActionCodes;

public final class AdManager {

    /**
     * Its value is cast to ActivityAds and used only to reach the connectivity service; if it
     * holds anything else, the cast throws and the outer catch leaves the container untouched.
     */
    public WrapperListener networkHelper;
    public static boolean adsEnabled;
    /**
     * Native ad currently shown; NativeAdLoadedListener destroys it before storing a newer one.
     */
    public NativeAd nativeAd;
    /**
     * Banner currently in the container; loadBannerAd destroys and recreates it on every call.
     */
    public AdView bannerView;
    /**
     * Set by InterstitialLoadCallback on a successful load; reset to null on load failure and by
     * FullScreenCallback once the ad has been shown.
     */
    public InterstitialAd interstitialAd;
    public ActivityAds activity;
    public SharedPreferences prefs;

    /**
     * Looks up the four asset views by id inside nativeAdView, fills them from the ad and ties the
     * view to the ad; if any id is missing from the inflated layout, the cast or setText throws,
     * the catch swallows it, and setNativeAd is never reached.
     */
    public static void bindNativeAd(AdManager s, com.google.android.gms.ads.nativead.NativeAd ad, NativeAdView nativeAdView) {
        try {
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
            ((TextView) nativeAdView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) nativeAdView.getBodyView()).setText(ad.getBody());
            ((Button) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
            NativeAd.Image icon = ad.getIcon();
            if (icon == null) {
                // INVISIBLE hides a missing icon while keeping its space in the
                // layout.
                nativeAdView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
            // Called only after every asset view has been registered and filled, so the SDK sees
            // the headline, body, button and icon views when it binds the ad.
            nativeAdView.setNativeAd(ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideLayout(LinearLayout linearLayout) {
        try {
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            layoutParams.height = 0;
            linearLayout.removeAllViews();
            // Writing the height into the params object alone does not relayout the view; setting
            // the params back is what applies the zero height.
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setMinimumHeight(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true in every case, so each canShowAds gate below passes.
     */
    public final boolean canShowAds() {
        return true;
    }

    public final void loadInterstitial() {
        ActivityAds app = this.activity;
        try {
            if (canShowAds()) {
                AdRequest request = new AdRequest.Builder().build();
                // The result arrives asynchronously through the callback, so interstitialAd stays
                // at its old value until then.
                InterstitialAd.load(app, "ca-app-pub-0000000000000000/0000000000", request, new InterstitialLoadCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is passed to FallbackAdListener: with true, a failed native load calls
     * loadBannerAd(false); with false, the failure collapses the container. The method does
     * nothing if the activity has no ad container.
     */
    public final void loadNativeAd(boolean bannerFallback) {
        AppCompatActivity app = this.activity;
        try {
            LinearLayout linearLayout = (LinearLayout) app.findViewById(R.id.linearlayout_ad);
            if (linearLayout != null) {
                ActivityAds owner = (ActivityAds) this.networkHelper.value;
                // Online only over Wi-Fi, cellular or ethernet
                boolean connected = false;
                // connected becomes true only when the active network reports Wi-Fi, cellular or
                // ethernet transport; no active network, null capabilities, any other transport or
                // an exception all leave it false and collapse the container.
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) owner.getSystemService("connectivity");
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                            connected = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!connected) {
                    AdManager.hideLayout(linearLayout);
                } else if (canShowAds()) {
                    // NativeAdLoadedListener places the ad on success, and FallbackAdListener
                    // decides between the banner retry and collapsing on failure.
                    AdLoader.Builder builder = new AdLoader.Builder(app, "ca-app-pub-0000000000000000/0000000000").forNativeAd(new NativeAdLoadedListener(this, linearLayout)).withAdListener(new FallbackAdListener(this, bannerFallback, linearLayout));
                    NativeAdOptions options = new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT).build();
                    builder.withNativeAdOptions(options);
                    AdLoader adLoader = builder.build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    AdManager.hideLayout(linearLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with "banner_priority" true, loadBannerAd(true) runs, a failure leads to
     * loadNativeAd(false), and a second failure collapses the container. With the preference false
     * or absent, the order is native, then banner, then collapse.
     */
    public final void loadAd() {
        try {
            SharedPreferences sharedPreferences = this.prefs;
            ActionCodes configEntry = CommonUtils.imageLoadConfig;
            if (sharedPreferences.getBoolean("banner_priority", false)) {
                loadBannerAd(true);
            } else {
                loadNativeAd(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of loadNativeAd for banners: with true, a failed banner load leads to
     * loadNativeAd(false); with false, it collapses the container.
     */
    public final void loadBannerAd(boolean nativeFallback) {
        AppCompatActivity app = this.activity;
        try {
            LinearLayout linearLayout = (LinearLayout) app.findViewById(R.id.linearlayout_ad);
            if (linearLayout != null) {
                ActivityAds owner = (ActivityAds) this.networkHelper.value;
                // Online only over Wi-Fi, cellular or ethernet
                boolean connected = false;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) owner.getSystemService("connectivity");
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                            connected = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!connected) {
                    AdManager.hideLayout(linearLayout);
                } else if (canShowAds()) {
                    AdView adView = this.bannerView;
                    if (adView != null) {
                        // The old banner is destroyed before the field is overwritten; otherwise
                        // the replaced instance would no longer be reachable for destroy.
                        adView.destroy();
                    }
                    this.bannerView = new AdView(app);
                    ActionCodes configEntry = CommonUtils.imageLoadConfig;
                    // The R.bool.islandscape resource selects the wider FULL_BANNER size;
                    // otherwise the standard BANNER size is used.
                    if (app.getResources().getBoolean(R.bool.islandscape)) {
                        this.bannerView.setAdSize(AdSize.FULL_BANNER);
                    } else {
                        this.bannerView.setAdSize(AdSize.BANNER);
                    }
                    this.bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    // Clears any previous ad or banner so that the container holds only the new
                    // banner.
                    linearLayout.removeAllViews();
                    linearLayout.addView(this.bannerView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdView currentBanner = this.bannerView;
                    // The banner stays hidden while its request runs; BannerAdListener.onAdLoaded,
                    // as shown, does not change its visibility.
                    this.bannerView.setVisibility(View.GONE);
                    AdView banner = this.bannerView;
                    // The listener captures this exact banner instance and the fallback flag, so a
                    // later failure acts on the right container even if bannerView has since been
                    // replaced.
                    banner.setAdListener(new BannerAdListener(this, banner, nativeFallback, linearLayout));
                    currentBanner.loadAd(adRequest);
                } else {
                    AdManager.hideLayout(linearLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not show anything; it only attaches FullScreenCallback, and only once a loaded
     * interstitial is present. Called before the interstitial loads, it does nothing.
     */
    public final void prepareInterstitial() {
        ActivityAds app = this.activity;
        try {
            if (canShowAds() && this.interstitialAd != null) {
                this.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
                InterstitialAd interstitialAd = this.interstitialAd;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
