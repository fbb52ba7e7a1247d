package mp3.cutter.ringtone.maker.trimmer.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.BaseAdView;

import unnamed.ConsentAdController;

/**
 * Base activity that owns one ad controller and forwards lifecycle calls to its banner view.
 */
public class ActivityAds extends AppCompatActivity {
    /**
     * The ad controller of the main screens: banner or native by priority, and the interstitial.
     */
    public ConsentAdController adController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller gets the activity, its preferences and a network helper before it is
        // stored in the field, so subclasses find it fully set up after super.onCreate.
        this.adController = new ConsentAdController(this);
    }

    @Override
    public void onDestroy() {
        ConsentAdController adController = this.adController;
        if (adController != null) {
            // Releases the banner and the native ad and drops the interstitial.
            adController.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        ConsentAdController adController = this.adController;
        if (adController != null) {
            try {
                if (adController.origin instanceof BaseAdView) {
                    ((BaseAdView) adController.origin).pause();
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
    }
}
