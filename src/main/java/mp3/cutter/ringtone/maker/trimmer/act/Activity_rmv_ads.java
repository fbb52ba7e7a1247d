/*
 * Presents the remove-ads screen, which is driven by onCreate, an event-bus handler and the
 * toolbar's home button. onCreate sets up the toolbar, warns with a long toast when no usable
 * network is found, then hides the remove-ads button and finishes the activity. A
 * "premium_purchased" string event disables and hides that button and shows a thank-you dialog.
 * Pressing home closes the screen with an OK result carrying a "result" extra.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import app.core.MultiHandler;
import filemanager.DialogButtonListener;
import app.ui.ActionClickListener;
import app.ui3.WrapperListener;

import player.PlayerStatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.a;
import com.android.billingclient.api.b;
import com.android.billingclient.api.e;
import com.android.billingclient.api.w_2;

import events.EventHandler;

import mp3.cutter.ringtone.maker.trimmer.R;

import org.greenrobot.eventbus.ThreadMode;

public class Activity_rmv_ads extends ActivityEventCompat {
    public SharedPreferences prefs;
    public e billingClient;
    public Button removeAdButton;

    @Override
    public final void onCreate(Bundle bundle) {
        // The preferences are read before super.onCreate, so the field is already set while the
        // superclass runs its own creation steps.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_rmvad);
        setTitle(getString(R.string.removad));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0.0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        System.out.println();
        try {
            // A network counts as usable only if it has a Wi-Fi, cellular or Ethernet transport. A
            // missing active network, null capabilities or any other transport (for example, a
            // VPN-only or Bluetooth link) shows the no-network toast. The duration value 1 is
            // Toast.LENGTH_LONG.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities == null ||
                        !(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                    Toast.makeText(this, getString(R.string.no_network), 1).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.no_network), 1).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.no_network), 1).show();
        }
        removeAdButton = (Button) findViewById(R.id.btn_rmv_ad);
        prefs.getBoolean("key_ip", false);
        // The stored flag is not consulted: the button is hidden and the screen closes
        if (true) {
            try {
                // Visibility 8 is View.GONE, so the button also takes up no layout space.
                removeAdButton.setVisibility(8);
                finish();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        e billingManager = new e();
        billingManager.a = false;
        if (!isFinishing() && !isDestroyed()) {
            billingManager.b = this;
            billingManager.d = PreferenceManager.getDefaultSharedPreferences(this);
            a builder = new a(this);
            builder.a = new PlayerStatus(5);
            builder.c = new MultiHandler(billingManager, this, 23, false);
            if (builder.c == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            } else if (builder.a == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            } else {
                builder.a.getClass();
                b client;
                if (builder.c != null) {
                    PlayerStatus status = builder.a;
                    MultiHandler listener = builder.c;
                    if (!builder.a()) {
                        client = new b(status, this, listener, builder);
                    } else {
                        client = new w_2(status, this, listener, builder);
                    }
                } else {
                    PlayerStatus status1 = builder.a;
                    if (builder.a()) {
                        client = new w_2(status1, this, builder);
                    } else {
                        client = new b(status1, this, builder);
                    }
                }
                billingManager.c = client;
            }
        }
        billingClient = billingManager;
        b client = (b) billingManager.c;
        if (client != null) {
            client.d(new WrapperListener(billingManager, 17));
        }
        removeAdButton.setOnClickListener(new ActionClickListener(this, 3));
    }

    /**
     * Event-bus delivery happens on the main thread, so the handler can change views and show a
     * dialog directly.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        // The match is exact and case-sensitive. Putting the null check first lets null events be
        // ignored without an exception.
        if (str != null && str.equals("premium_purchased")) {
            View view = removeAdButton;
            // The button field can be null if findViewById found no view with that id, so it is
            // guarded before use.
            if (view != null) {
                // The click listener is removed before the button is hidden, so a queued tap
                // cannot start another purchase.
                view.setOnClickListener(null);
                removeAdButton.setVisibility(8);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage((int) R.string.thank);
            builder.setPositiveButton(android.R.string.ok, new DialogButtonListener(4));
            builder.create().show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item except the toolbar's home/up button goes to the default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        Intent intent = new Intent();
        intent.putExtra("result", "hihi");
        // -1 is Activity.RESULT_OK; the caller receives it together with the fixed "result" extra.
        setResult(-1, intent);
        finish();
        return true;
    }
}
