/*
 * Callback that starts the Mobile Ads SDK the first time consent allows ad requests. It also
 * rebuilds the options menu when the privacy options status is 3.
 */
package app.ui4;

import com.google.android.gms.ads.MobileAds;

import mp3.cutter.ringtone.maker.trimmer.act.MainActivity;

import app.ads.AdManager;
import app.ads.InitListener;
import app.scan.ScanListener;
import app.scan.ScanResult;

    public final class MainInitListener implements ScanListener {

        public final MainActivity activity;

        public MainInitListener (MainActivity act) {
            activity = act;
        }

        @Override
        public final void onScanned (ScanResult result) {
            if (result != null) {
                int fragmentType = MainActivity.DEFAULT_FRAGMENT_TYPE;
            }

            final MainActivity act = activity;
            // The static adsEnabled flag makes initialization happen once, even if this callback
            // runs again.
            if (act.consentInformation.canRequestAds() && !AdManager.adsEnabled) {
                MobileAds.initialize(act, new InitListener());
                AdManager.adsEnabled = true;
            }
            // status 3 means the privacy options entry is needed in the menu
            if (act.consentInformation.getPrivacyOptionsStatus() == 3) {
                // Rebuilding the menu lets it include the privacy options entry now that the
                // status is known.
                act.invalidateOptionsMenu();
            }
        }
    }
