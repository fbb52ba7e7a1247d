package mp3.cutter.ringtone.maker.trimmer.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.android.billingclient.api.PaidPurchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import unnamed.ExecutorHub;

/**
 * The paywall (ActivityBilling) as the editor's upgrade dialog opens it. The store answers
 * unpaid, so a purchase ends with premium still off; only a purchase the store reports as made
 * turns key_ip on.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {

    @Before
    public void online() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    @After
    public void unpaid() {
        PaidPurchase.set(null);
    }

    private static ActivityBilling purchaseLifetime() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ActivityBilling.class).putExtra("pro_feature", "PROJECTS");
        ActivityBilling activity = Robolectric.buildActivity(ActivityBilling.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.purchaseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void purchaseAgainstTheUnpaidStoreLeavesPremiumOff() {
        ActivityBilling activity = purchaseLifetime();
        assertFalse(activity.isPremium);
        assertFalse(ExecutorHub.get(activity).getBoolean("key_ip", false));
        // The flow ran and was cancelled (no failure toast); the button is handed back for another try.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(activity.purchaseButton.isEnabled());
    }

    @Test
    public void aPurchaseTheStoreReportsTurnsPremiumOn() {
        PaidPurchase.set("premiumuser");
        ActivityBilling activity = purchaseLifetime();
        assertTrue(ExecutorHub.get(activity).getBoolean("key_ip", false));
        assertTrue(activity.isPremium);
    }

    @Test
    public void aPremiumFlagTheStoreDoesNotBackIsRevoked() {
        Application app = RuntimeEnvironment.getApplication();
        ExecutorHub.get(app).edit().putBoolean("key_ip", true).commit();
        ActivityBilling activity = Robolectric.buildActivity(ActivityBilling.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ExecutorHub.get(app).getBoolean("key_ip", false));
        assertFalse(activity.isPremium);
    }
}
