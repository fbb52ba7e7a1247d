package unnamed;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

/**
 * Hears the end of the consent form shown from MainActivity. Once consent lets ads be requested,
 * the ads SDK is started, at most once per process, as MainActivity.onCreate does.
 */
public final class ResultSink implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ResultSink(MainActivity activity) {
        this.activity = activity;
    }

    public final void deliver(FormError error) {
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds() && !ConsentAdController.initialized) {
            MobileAds.initialize(activity, status -> {
            });
            ConsentAdController.initialized = true;
        }
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        deliver(error);
    }
}
