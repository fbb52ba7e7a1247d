package mp3.cutter.ringtone.maker.trimmer.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ui3.WrapperListener;

import app.ads.AdManager;

import unnamed.ConsentAdController;

/**
 * Base activity that owns one AdManager and forwards lifecycle calls to its banner view.
 */
public class ActivityAds extends AppCompatActivity {
    public AdManager adManager;
    /**
     * The ad controller of the main screens: banner or native by priority, and the interstitial.
     */
    public ConsentAdController adController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager gets the activity, the default preferences and a network helper before it is
        // stored in the field, so subclasses find it fully set up after super.onCreate.
        AdManager adManager = new AdManager();
        adManager.activity = this;
        adManager.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        adManager.networkHelper = new WrapperListener(this);
        this.adManager = adManager;
        this.adController = new ConsentAdController(this);
    }

    @Override
    public void onDestroy() {
        if (this.adController != null) {
            this.adController.destroy();
        }
        AdManager adManager = this.adManager;
        if (adManager != null) {
            try {
                BaseAdView adView = adManager.adView;
                if (adView != null) {
                    adView.destroy();
                }
                NativeAd nativeAd = adManager.nativeAd;
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                if (adManager.currentAd != null) {
                    adManager.currentAd = null;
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
        AdManager adManager = this.adManager;
        if (adManager != null) {
            try {
                BaseAdView adView = adManager.adView;
                if (adView != null) {
                    adView.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager adManager = this.adManager;
        if (adManager != null) {
            try {
                BaseAdView adView = adManager.adView;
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
