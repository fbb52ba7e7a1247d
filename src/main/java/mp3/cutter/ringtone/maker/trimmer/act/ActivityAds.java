/*
 * Creates two ad holders for each screen that extends it and drives their ads through the activity
 * lifecycle. Both holders are a ConsentAdController and an AdManager, built in onCreate. Pause and
 * resume reach the banner of each holder. onDestroy calls the controller's own destroy, then
 * releases the AdManager's banner and native ad and drops its interstitial. Most ad calls are
 * wrapped so that a failure is only printed and the super call still runs.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AdManager;
import app.ui3.WrapperListener;

import unnamed.ConsentAdController;

/**
 * Base activity that owns one ad controller and forwards lifecycle calls to its banner view.
 */
public class ActivityAds extends AppCompatActivity {
    /**
     * The ad controller of the main screens: banner or native by priority, and the interstitial.
     */
    public ConsentAdController adController;
    /**
     * Holds the banner view, native ad and interstitial that the lifecycle methods below pause,
     * resume or release; set in onCreate after super.onCreate.
     */
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller gets the activity, its preferences and a network helper before it is
        // stored in the field, so subclasses find it fully set up after super.onCreate.
        this.adController = new ConsentAdController(this);
        // Filled on a local before the field is set, so code reading this.adManager finds
        // activity, prefs and network helper already in place.
        AdManager adManager = new AdManager();
        adManager.activity = this;
        adManager.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adManager.networkHelper = new WrapperListener(this);
        this.adManager = adManager;
    }

    @Override
    public void onDestroy() {
        // Null checks cover a teardown where onCreate never set the fields; all ad teardown runs
        // before super.onDestroy.
        ConsentAdController adController = this.adController;
        if (adController != null) {
            // Releases the banner and the native ad and drops the interstitial.
            adController.destroy();
        }
        AdManager adManager = this.adManager;
        if (adManager != null) {
            // Throwable is caught as well, so even an Error from the ad library cannot skip
            // super.onDestroy below.
            try {
                BaseAdView adView = adManager.bannerView;
                if (adView != null) {
                    adView.destroy();
                }
                NativeAd nativeAd = adManager.nativeAd;
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                // Only the reference is dropped here; unlike the banner and native ad, no destroy
                // call is made on the interstitial.
                if (adManager.interstitialAd != null) {
                    adManager.interstitialAd = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ConsentAdController adController = this.adController;
        if (adController != null) {
            try {
                // The instanceof test is false for a null origin and for any origin that is not a
                // BaseAdView, so only a banner is paused.
                if (adController.origin instanceof BaseAdView) {
                    ((BaseAdView) adController.origin).pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AdManager adManager = this.adManager;
        if (adManager != null) {
            try {
                BaseAdView adView = adManager.bannerView;
                if (adView != null) {
                    adView.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Ads pause before super.onPause, the reverse of onResume, which resumes them only after
        // super.onResume.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ConsentAdController adController = this.adController;
        if (adController != null) {
            try {
                if (adController.origin instanceof BaseAdView) {
                    ((BaseAdView) adController.origin).resume();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AdManager adManager = this.adManager;
        if (adManager != null) {
            try {
                BaseAdView adView = adManager.bannerView;
                if (adView != null) {
                    adView.resume();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
