/*
 * Hosts the main screen: a toolbar with a navigation drawer, a single MainFragment placed in the
 * container body once storage permission is held, and a banner ad. onCreate sets up the drawer and
 * the shared AdManager, then calls SDPermissionReq, which either installs the fragment or requests
 * storage permission. The EasyPermissions annotations tie request code 123 back to SDPermissionReq
 * and code 124 back to RecPermissionReq, which starts the recorder. The fragmentReady flag is set
 * only after storage permission was found held, and it gates the back-key handling: close the
 * drawer first, otherwise require two presses within two seconds to exit, possibly offering a
 * rating prompt on the first.
 */
package mp3.cutter.ringtone.maker.trimmer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import mp3.cutter.ringtone.maker.trimmer.act.Activity_rmv_ads;
import mp3.cutter.ringtone.maker.trimmer.act.Activity_settings;
import mp3.cutter.ringtone.maker.trimmer.fragments.MainFragment;
import mp3.cutter.ringtone.maker.trimmer.rating.AdListener;
import mp3.cutter.ringtone.maker.trimmer.rating.AdManager;
import mp3.cutter.ringtone.maker.trimmer.helpers.PermissionHelper;
import mp3.cutter.ringtone.maker.trimmer.extras.AdBannerHelper;
import mp3.cutter.ringtone.maker.trimmer.extras.RatingPrompt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class MainActivity extends PermissionActivityWithEventBus implements NavigationView.OnNavigationItemSelectedListener {
    public static final boolean SDK_AT_LEAST_HONEYCOMB = Build.VERSION.SDK_INT >= 11;
    /**
     * One tag both finds a fragment the fragment manager restored after recreation and labels the
     * newly added one, so a restored instance is reused instead of stacked.
     */
    private final String fragmentTag = "myfragmenttag";
    private final int defaultState = 0;
    private Fragment currentFragment;
    /**
     * Starts at -1 and becomes 0 once a MainFragment is found or scheduled; SDPermissionReq
     * creates a fragment only while this is not 0.
     */
    private int fragmentState = -1;
    private DrawerLayout drawerLayout;

    /**
     * True only after SDPermissionReq ran with storage permission held; while false, onKeyDown
     * leaves the back key to the default behaviour.
     */
    private boolean fragmentReady;
    /**
     * Limits the rating prompt in onKeyDown to one showing per activity instance.
     */
    private boolean ratingShown = false;
    /**
     * Armed by a first back press and cleared by a runnable 2000 ms later; a back press while it
     * is set finishes the activity.
     */
    boolean exitPending = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer; syncState runs after the
        // listener is added so the icon matches the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.nav_open, R.string.nav_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // finish() only schedules the close, so the rest of onCreate still runs in this call.
        if (!PermissionHelper.canRun(this))
            finish();
        // The AdManager obtained for this context is configured before monitor() is called, since
        // monitor and the later prompt check read these fields.
        AdManager adManager = AdManager.with((Context) this);
        adManager.daysUntilPrompt = 0;
        adManager.launchesUntilPrompt = 0;
        adManager.remindIntervalDays = 2;
        adManager.showLaterButton = false;
        adManager.debug = false;
        adManager.listener = new AdListener() {
            @Override
            public void onButtonClick(int which) {
                MainActivity.class.getName();
                Integer.toString(which);
            }
        };
        adManager.monitor();
        // Runs last, so the drawer and AdManager are set up before any fragment or banner is
        // added.
        SDPermissionReq();
    }

    /**
     * The tag lookup catches a fragment restored by the framework, and that case only records
     * state 0. Otherwise a new MainFragment is created, and its replace transaction is posted to
     * the main-thread handler so it runs after this call returns. The transaction is skipped if
     * the activity is finishing by then. Exceptions during setup are printed and swallowed.
     */
    @AfterPermissionGranted(123)
    private void SDPermissionReq() {
        if (hasStoragePermission()) {
            try {
                fragmentReady = true;
                currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if ((currentFragment != null) && (currentFragment instanceof MainFragment))
                    fragmentState = 0;
                else {
                    Fragment fragment = null;
                    // A second call before the posted transaction runs finds no fragment by tag,
                    // but state is already 0, so no duplicate fragment is created.
                    if (fragmentState != 0) {
                        fragment = new MainFragment();
                        fragmentState = 0;
                    }
                    if (fragment != null) {
                        final Fragment fragment1 = fragment;
                        new Handler().post(new Runnable() {
                            public final void run() {
                                if (!isFinishing())
                                    try {
                                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.container_body, fragment1, fragmentTag);
                                        fragmentTransaction.commit();
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                            }
                        });
                    }
                }
                // adContainer comes from the base class; the banner is loaded only on the
                // permission-granted path.
                AdBannerHelper.load(this, adContainer);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
        // After requesting, fragmentReady is cleared so back presses fall through to the default
        // handling until the grant re-runs this method.
        requestStoragePermission();
        fragmentReady = false;
    }

    /**
     * Starts the recorder once record permission is held; otherwise it requests the permission,
     * and the annotation re-runs this method when code 124 is granted.
     */
    @AfterPermissionGranted(124)
    private void RecPermissionReq() {
        if (hasRecordPermission()) {
            PermissionHelper.startRecorder(this);
            return;
        }
        requestRecordPermission();
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Storage is checked before any item, so even the record action first asks for storage,
        // and the click is consumed either way.
        if (!hasStoragePermission()) {
            requestStoragePermission();
            return true;
        }
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_record) {
            RecPermissionReq();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Receives String events posted on EventBus, delivered on the main thread; the body does
     * nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String s) {

    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Item ids not listed here fall through to the drawer close below; the drawer closes after
        // every selection.
        switch (id) {
            case R.id.nav_removead:
                startActivity(new Intent(this, Activity_rmv_ads.class));
                break;
            case R.id.nav_moreapps:
                try {
                    // A store-app URI is tried first; if no activity handles it, the web URL is
                    // used instead, and any failure of that fallback is dropped by the outer
                    // catch.
                    try {
                        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:ExamplePublisher")));
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher")));
                    }
                } catch (Exception exception) {
                }
                break;
            case R.id.nav_share:
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", this.getString(R.string.app_name));
                    // The shared text is a store listing link built from this app's own package
                    // name.
                    intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                    this.startActivity(Intent.createChooser(intent, this.getString(R.string.shareapp)));
                } catch (Exception exception) {
                }
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, Activity_settings.class));
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Handles only the back key, and only while fragmentReady is true. An open drawer is closed
     * and the press consumed. If an exit is pending the activity finishes. Otherwise the first
     * press may show the rating prompt and arms the exit flag. Other keys, and any exception
     * raised here, go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentReady)
            try {
                boolean closed = false;
                if (drawerLayout != null) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                        closed = true;
                    }
                }
                if (closed) {
                    return true;
                }
                // A second back press within two seconds exits
                if (exitPending) {
                    finish();
                } else {
                    RatingPrompt ratingPrompt = new RatingPrompt(this);
                    // The rating layout is inflated and set as the AdManager custom view before
                    // showIfMeetsConditions decides whether anything appears.
                    if (ratingPrompt.shouldShow()) {
                        if (!ratingShown) {
                            View layout = ((LayoutInflater) this.getSystemService("layout_inflater")).inflate(R.layout.ask_rating, null);
                            AdManager adManager = AdManager.with((Context) this);
                            adManager.customView = layout;
                            adManager.monitor();
                            AdManager.showIfMeetsConditions(this);
                            ratingShown = true;
                        }
                    }
                    exitPending = true;
                    // Example: a press at 0 s arms the flag and a press at 1.5 s exits; a press at
                    // 2.5 s finds it cleared and arms it again.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    exitPending = false;
                                }
                            },
                            2000);
                }
                // Consuming the first press keeps the default back handling from closing the
                // activity.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void onPause() {
        // When the activity is finishing, the held fragment is removed explicitly before the
        // superclass pause runs.
        if ((isFinishing()) && (currentFragment != null))
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        super.onPause();
    }

}
