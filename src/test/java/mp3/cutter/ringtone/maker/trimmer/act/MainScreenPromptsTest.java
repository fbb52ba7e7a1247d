package mp3.cutter.ringtone.maker.trimmer.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.ConsentAdController;
import unnamed.ExecutorHub;

/**
 * The home screen's rate prompt and its ads and consent: consent is not required, ads
 * are requested but never fill, premium requests none, and after a save the first back press
 * offers the rate prompt once.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPromptsTest {

    private static void network(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static MainActivity start() {
        // RateManager keeps the first activity of the process; each test starts its own.
        app.rate.RateManager.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void adsAreAskedForAfterConsentButNeverFill() {
        network(true);
        MainActivity activity = start();
        // The consent update succeeds without a form, so the ads SDK is started.
        assertTrue(ConsentAdController.initialized);
        LinearLayout banner = activity.findViewById(R.id.area_ads_banner);
        assertTrue(activity.adController.origin instanceof AdView);
        // The banner and then the native ad come back unfilled: the area collapses.
        assertEquals(0, banner.getChildCount());
        // Consent is not required, so the options menu leaves out the privacy settings.
        android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(2131297164).isVisible());
    }

    @Test
    public void theAdManagersInterstitialIsAskedFor() throws Exception {
        network(true);
        MainActivity activity = start();
        // The stand-in counts the interstitial loads it is asked for.
        Field requests = InterstitialAd.class.getDeclaredField("requests");
        requests.setAccessible(true);
        int before = requests.getInt(null);
        activity.adManager.loadInterstitial();
        assertEquals(before + 1, requests.getInt(null));
    }

    @Test
    public void premiumAsksForNoAds() {
        network(true);
        ExecutorHub.get(RuntimeEnvironment.getApplication()).edit().putBoolean("key_ip", true).commit();
        MainActivity activity = start();
        assertNull(activity.adController.origin);
        assertFalse(activity.adController.showInterstitial());
    }

    @Test
    public void afterASaveTheFirstBackPressOffersTheRatePromptOnce() {
        network(true);
        MainActivity activity = start();
        // Set by the cutter and the converter once a file is saved.
        MyApplication.instance.activityReady = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());
        prompt.dismiss();
        // Once per process: the next presses are the double-press exit.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheBackPressGoesStraightToTheExit() {
        network(false);
        MainActivity activity = start();
        MyApplication.instance.activityReady = true;
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }
}
