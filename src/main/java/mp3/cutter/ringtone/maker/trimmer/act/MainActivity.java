/*
 * Hosts the main screen: a toolbar with an options menu, a content area that switches between a
 * tabbed pager and an import screen, and a sliding bottom panel holding the merge queue. onCreate
 * starts component initialization on a background executor and sets up ads, the rate prompt,
 * insets and Firebase. It then either builds the fragments, when storage is already granted, or
 * shows the import screen until SDPermissionReq or the permission flow reaches
 * initAfterPermission. fragmentsReady and currentPageIndex are shared state that gate openFragment
 * and onNewIntent. The merge panel's height and counter follow the FragmentMerge adapter through
 * updateMergeList, updateMergeCount, resetMergeState and the MERGE_COUNT event.
 */
package mp3.cutter.ringtone.maker.trimmer.act;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.fragments.frg_mergd.FragmentMerge;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.rate.RateManager;
import app.ui4.FragmentReplacer;

import pub.devrel.easypermissions.AfterPermissionGranted;

import unnamed.MainThreadExecutor;
import unnamed.ConsentAdController;
import unnamed.TabbedPagerFragment;
import unnamed.PermissionHelper;
import unnamed.ResultCallback4;
import unnamed.OnClickHandler;
import unnamed.ImageUtils;
import unnamed.LicenseType;
import unnamed.MediaUtils;
import unnamed.FragmentUtils;
import unnamed.RunnableTask2;
import unnamed.KeyPair;
import unnamed.LicenseName;
import unnamed.TaskRunnable2;
import unnamed.ChannelUtils;
import unnamed.MultiCallback;
import unnamed.BackPressCallback;
import unnamed.NoOpListener2;
import unnamed.MediaSessionController;
import mp3.cutter.ringtone.maker.trimmer.video.widget.ComponentFactory;
import unnamed.AttributionEntry;
import unnamed.ContextChecker;
import unnamed.SpectrumListFragment;
import unnamed.ImportFragment;
import unnamed.LiveDataObserver;
import unnamed.LicenseListAdapter;
import unnamed.IntentFactory;
import unnamed.DefaultValues;
import unnamed.MergeListAdapter;
import unnamed.ExecutorHub;

/**
 * adController comes from ActivityAds; permission results reach this class through
 * PermissionActivityWithEventBus.
 */
public class MainActivity extends PermissionActivityWithEventBus {

    /**
     * Page selector for openFragment, which acts only on 0 (tabbed pager) and 12 (import screen).
     */
    public static final int DEFAULT_PAGE = 0;

    public SlidingUpPanelLayout slidingPanel;
    public ImageView hideButton;
    public ImageView actionButton;

    /**
     * Set by a back press that does not show the rate prompt; a second press while it is still
     * true finishes the activity. The RunnableTask2 posted 2000 ms later is given this activity.
     */
    public boolean exitPending = false;

    /**
     * Stays -1 until a page is chosen; 0 means the tabbed pager and 1 the spectrum list.
     * openFragment(0) does nothing while this is already 0, and openFragment(12) leaves it
     * unchanged, so a later openFragment(0) still builds the pager.
     */
    public int currentPageIndex = -1;
    /**
     * Becomes true in initAfterPermission; onNewIntent ignores open_projects until then, and
     * SDPermissionReq clears it when it has to ask for storage.
     */
    public boolean fragmentsReady;
    /**
     * Fragment found under the tag myfragmenttag during initAfterPermission; onPause removes it
     * when the activity is finishing.
     */
    public Fragment currentFragment;

    public TextView mergeCountView;
    public ConsentInformation appComponent;
    /**
     * Preferences from ExecutorHub.get(this), read below for min_rate_day.
     */
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Views are bound before the permission branch, so the fragment work that branch starts
        // can find them.
        super.onCreate(savedInstanceState);

        ChannelUtils.applyWindowFlags(getWindow(), false);

        setContentView(R.layout.activity_main);

        ArrayList parentDirs = MediaUtils.parentDirs;
        // Closes the app when it runs under another package name
        String packageName = getPackageName();
        if (packageName.hashCode() != -497737933) {
            finish();
        }

        // The consent information is updated in the background, so onCreate goes on without
        // waiting; firebaseCallback and contextChecker hear the success or the failure.
        ConsentRequestParameters key = new ConsentRequestParameters.Builder().build();
        ConsentInformation component = UserMessagingPlatform.getConsentInformation(this);
        appComponent = component;
        MultiCallback firebaseCallback = new MultiCallback(this, (byte) 5);
        ContextChecker contextChecker = new ContextChecker((byte) 20);
        component.requestConsentInfoUpdate(this, key, firebaseCallback, contextChecker);

        // Inicializar AdMob
        if (appComponent.canRequestAds() && !ConsentAdController.initialized) {
            // ConsentAdController.initialized is static, so this runs at most once per process
            // even when the activity is recreated, and only if the component already reports ready
            // at this point.
            MobileAds.initialize(this, new NoOpListener2());
            ConsentAdController.initialized = true;
        }

        // Preferencias compartidas
        this.prefs = ExecutorHub.get(this);
        getSharedPreferences("Prefs", 0).edit();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Botones de acción
        hideButton = (ImageView) findViewById(R.id.btn_hide);
        // OnClickHandler variant 0 serves the hide button and variant 1 the action button; both
        // receive this activity.
        hideButton.setOnClickListener(new OnClickHandler(this, (byte) 0));
        actionButton = (ImageView) findViewById(R.id.btn_action);
        actionButton.setOnClickListener(new OnClickHandler(this, (byte) 1));

        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding);
        mergeCountView = (TextView) findViewById(R.id.txt_count);
        slidingPanel.addPanelSlideListener(new BackPressCallback(this, false));
        // Posting to the panel delays the TaskRunnable2 until after onCreate returns, on the UI
        // thread.
        slidingPanel.post(new TaskRunnable2(this, (byte) 1));

        // Configurar diálogo de rating
        RateManager rateDialog = RateManager.getInstance(this);
        SharedPreferences prefs = this.prefs;
        Object logger = ImageUtils.defaultOptions;
        // The long preference is narrowed to int for daysSinceInstall, and a missing key gives 0;
        // the counts, flag and 20000 ms minimum use time are all set before recordLaunch().
        long minRateDays = prefs.getLong("min_rate_day", 0L);
        rateDialog.daysSinceInstall = (int) minRateDays;
        rateDialog.launchTimesThreshold = 0;
        rateDialog.remindIntervalDays = 2;
        rateDialog.showNeutralButton = false;
        rateDialog.minUseMillis = 20000;
        rateDialog.dialogCallback = new ComponentFactory(12);
        rateDialog.recordLaunch();

        // Verificar permisos de storage
        if (PermissionHelper.hasStorage(this)) {
            // Without storage access the import screen (type 12) is shown instead, and
            // fragmentsReady stays false until initAfterPermission runs.
            initAfterPermission();
        } else {
            openFragment(12);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        View headerView = findViewById(R.id.head);
        MultiCallback insetsCallback = new MultiCallback(toolbar, (byte) 6);
        // insetsCallback wraps the toolbar and is attached to the header view.
        ViewCompat.setOnApplyWindowInsetsListener(headerView, insetsCallback);

        try {
            // Any exception in the Firebase setup is printed and swallowed, so a failure here
            // never stops the rest of onCreate.
            FirebaseRemoteConfig authProvider3 = FirebaseRemoteConfig.getInstance();
            // The config settings are applied before the fetch. The fetch-and-activate task then
            // delivers to MediaSessionController on DefaultValues' main executor.
            authProvider3.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().build());
            Task taskListener = authProvider3.fetchAndActivate();
            MediaSessionController listener = new MediaSessionController(this, authProvider3);
            MainThreadExecutor mainExecutor = DefaultValues.defaultConfig;
            taskListener.addOnCompleteListener(mainExecutor, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Interstitial loading starts only after all the setup above, including the permission
        // branch.
        adController.loadInterstitial();

        // The back callback is registered with this activity as its owner, so back presses are
        // handled through the dispatcher and not through an onBackPressed override.
        getOnBackPressedDispatcher().addCallback(this, new LiveDataObserver(this, (byte) 6));
    }

    /**
     * The annotation uses code 124, the same code passed to requestPermission below. When
     * RECORD_AUDIO is granted, it opens ActivityAudioEditor with an empty url and title plus the
     * FragmentUtils extra pair. Otherwise it asks for the permission with a rationale string.
     * Reached from the menu_record item.
     */
    @AfterPermissionGranted(124)
    private void RecPermissionReq() {
        if (PermissionHelper.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            ArrayList parentDirs = MediaUtils.parentDirs;
            try {
                Bundle bundle = new Bundle();
                bundle.putString("url", "");
                bundle.putString("title", "");
                bundle.putString(FragmentUtils.SOURCE_KEY, FragmentUtils.SOURCE_RECORD);
                Intent intent = new Intent(this, ActivityAudioEditor.class);
                Intent intentWithExtras = intent.putExtras(bundle);
                startActivity(intentWithExtras);
            } catch (Exception e) {
                // A failure to start the editor is printed and dropped.
                e.printStackTrace();
            }
        } else {
            PermissionHelper.requestPermission(
                    this,
                    getString(2131887468),
                    124,
                    "android.permission.RECORD_AUDIO");
        }
    }

    /**
     * Code 123 is also the code onPermissionsDenied checks for the storage set. When storage is
     * already granted, this goes straight to initAfterPermission; otherwise it asks for storage
     * and marks the fragments as not ready.
     */
    @AfterPermissionGranted(123)
    public void SDPermissionReq() {
        if (PermissionHelper.hasStorage(this)) {
            initAfterPermission();
            return;
        }
        PermissionHelper.requestStorage(this);
        fragmentsReady = false;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        // Called only for changes the activity handles itself, so it is not recreated; the ad
        // controller is asked again to show by priority.
        super.onConfigurationChanged(config);
        adController.showAdByPriority();
    }

    /**
     * Has two paths. When the application is activityReady, the device has Wi-Fi, cellular or
     * Ethernet transport and foregroundFlag is still false, a rate-us dialog is shown and the
     * press is consumed. Otherwise the double-press exit applies: the first press sets
     * exitPending, and a second press while it is set finishes.
     */
    public final void handleBackPress() {
        if (MyApplication.instance.activityReady) {
            System.out.println();
            boolean hasConnection = false;
            try {
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                Network activeNetwork = cm.getActiveNetwork();
                // getActiveNetwork returns null when there is no active network, which leaves
                // hasConnection false; any exception during the check also counts as offline.
                if (activeNetwork != null) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                    hasConnection =
                            caps != null
                                    && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasConnection = false;
            }
            if (hasConnection && !MyApplication.instance.foregroundFlag) {
                LayoutInflater inflater =
                        (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view;
                view = inflater.inflate(R.layout.layout_rateus, null);
                RateManager rateDialog = RateManager.getInstance(this);
                rateDialog.dialogView = view;
                rateDialog.recordLaunch();
                RateManager.showRateDialogIfNeeded(this);
                // foregroundFlag lives on the application instance, so the rate prompt appears at
                // most once per process.
                MyApplication.instance.foregroundFlag = true;
                return;
            }
        }

        if (exitPending) {
            finish();
            return;
        }
        exitPending = true;
        // new Handler() binds to the current thread's looper, the main thread here, and runs
        // RunnableTask2 after 2000 ms.
        new Handler().postDelayed(new RunnableTask2(this, (byte) 21), 2000L);
    }

    /**
     * Restores page state after recreation. An existing tagged fragment is kept and
     * currentPageIndex is set from its type; with no fragment or another type, the default pager
     * is opened. fragmentsReady is set first and stays true even if a later step throws.
     */
    public final void initAfterPermission() {
        try {
            fragmentsReady = true;
            currentFragment = getSupportFragmentManager().findFragmentByTag("myfragmenttag");
            if (currentFragment == null) {
                openFragment(DEFAULT_PAGE);
            } else if (currentFragment instanceof TabbedPagerFragment) {
                currentPageIndex = 0;
            } else if (currentFragment instanceof SpectrumListFragment) {
                currentPageIndex = 1;
            } else {
                // Any other fragment type under the tag is replaced by the pager; currentPageIndex
                // is still -1 here, so openFragment(0) is not skipped.
                openFragment(DEFAULT_PAGE);
            }

            adController.showAdByPriority();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Shows the size of the merge fragment's adapter list; does nothing while no fragment sits in
     * upnext_fragment.
     */
    public final void updateMergeCount() {
        FragmentManager fragmentHost = getSupportFragmentManager();
        FragmentMerge fragment = (FragmentMerge) fragmentHost.findFragmentById(R.id.upnext_fragment);
        if (fragment != null) {
            mergeCountView.setText(String.valueOf(fragment.adapter.items.size()));
        }
    }

    /**
     * Returns the panel controls to their idle look: touch on, add icon, hide button gone. The
     * panel collapses to 0 height only when the queue is empty; a non-empty queue keeps its
     * current height. The counter is then refreshed from the adapter.
     */
    public final void resetMergeState() {
        slidingPanel.setTouchEnabled(true);
        actionButton.setImageResource(R.drawable.ic_add_24dp);
        hideButton.setVisibility(View.GONE);
        FragmentManager fragmentHost = getSupportFragmentManager();
        FragmentMerge fragment = (FragmentMerge) fragmentHost.findFragmentById(R.id.upnext_fragment);
        if (fragment != null) {
            if (fragment.adapter.items.isEmpty()) {
                slidingPanel.setPanelHeight(0);
            }
            MergeListAdapter adapter = fragment.adapter;
            mergeCountView.setText(String.valueOf(adapter.items.size()));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.options_menu, menu);
            int status = 3;
            boolean hasStatus = appComponent.getConsentStatus() == status;
            menu.findItem(R.id.menu_premium).setVisible(hasStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (!PermissionHelper.hasStorage(this)) {
            PermissionHelper.requestStorage(this);
            return true;
        }

        int itemId = item.getItemId();
        // This id drives the consent form. Each early outcome posts a ResultPoster to the main
        // handler with its own variant: 5 for no component, 7 for status 2, 8 for no loaded form,
        // and 6 before a possible refresh.
        if (itemId == 2131297164) {
            ResultCallback4 resultCallback = new ResultCallback4();
            // The privacy options form reports its outcome, an error or null, to resultCallback.
            UserMessagingPlatform.showPrivacyOptionsForm(this, resultCallback);
            return true;
        } else {
            if (itemId == R.id.menu_record) {
                RecPermissionReq();
                return true;
            } else {
                if (itemId == R.id.action_share) {
                    // Shares a plain-text store listing URL built from the running package name.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    StringBuilder stringBuilder = new StringBuilder("https://play.google.com/store/apps/details?id=");
                    String packageName = getPackageName();
                    stringBuilder.append(packageName);
                    shareIntent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                    return true;
                } else {
                    if (itemId == R.id.menu_licenses) {
                        // A TreeSet orders the entries by their natural ordering (the name); a
                        // repeated entry is kept only once.
                        TreeSet<AttributionEntry> set = new TreeSet<>();
                        ArrayList<String> copyrights = new ArrayList<>();
                        ArrayList<KeyPair> licenseTypes = new ArrayList<>();
                        copyrights.add("Copyright 2017 Alex Sample");
                        KeyPair licenseName = LicenseName.APACHE.label;
                        licenseTypes.add(licenseName);
                        AttributionEntry entry = new AttributionEntry();
                        entry.name = "AttributionPresenter";
                        entry.copyrightNotices = copyrights;
                        entry.licenses = licenseTypes;
                        entry.url = "https://libs.example/AttributionPresenter";
                        AttributionEntry[] entries = {entry};
                        set.addAll(Arrays.asList(entries));

                        // Lista de licencias
                        LicenseType licenseTypes2[] = {
                                LicenseType.EVENT_BUS,
                                LicenseType.RIPPLE_BG,
                                LicenseType.IMAGE_LOADER,
                                LicenseType.COMMON_IO,
                                LicenseType.SIDING_LAYER,
                                LicenseType.SHOWCASE_VIEW,
                                LicenseType.PERMISSION,
                                LicenseType.RINGDROID,
                                LicenseType.UCROP,
                                LicenseType.RIPPLE,
                                LicenseType.FFMPEG,
                                LicenseType.LIBDAV1D,
                                LicenseType.TAGLIB,
                                LicenseType.LIBMP3LAME,
                                LicenseType.WAVELOADINGVIEW,
                                LicenseType.ANDROID
                        };

                        // Only each LicenseType's label goes into the set.
                        for (int i = 0; i < licenseTypes2.length; i++) {
                            LicenseType licenseType = licenseTypes2[i];
                            AttributionEntry licenseText = licenseType.label;
                            set.add(licenseText);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Open Source Libraries");
                        LicenseListAdapter adapter = new LicenseListAdapter();
                        int size = set.size();
                        // The adapter list is sized to the set and filled in the set's sorted
                        // order; header and license rows use separate item layouts.
                        adapter.items = new ArrayList<>(size);
                        adapter.items.addAll(set);
                        adapter.itemLayoutRes = R.layout.item_license_header;
                        adapter.licenseLayoutRes = R.layout.item_license_license;
                        builder.setAdapter(adapter, null);
                        builder.show();
                        return true;
                    }

                    if (itemId == R.id.menu_more) {
                        // When no app can handle the view intent, the exception is swallowed and
                        // the item still counts as handled.
                        try {
                            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                            startActivity(viewIntent);
                        } catch (Exception e) {
                            // Ignore
                        }
                        return true;
                    }

                    if (itemId == R.id.menu_robots_txt) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("http://privacy.example/2017/02/terms-of-service-and-privacy-policy.html"));
                        startActivity(intent);
                        return true;
                    }

                    if (itemId == R.id.menu_music) {
                        // After this intent starts, control falls through to
                        // super.onOptionsItemSelected, whose result is returned.
                        Intent ringtoneIntent = IntentFactory.createIntent(this, null);
                        startActivity(ringtoneIntent);
                    }
                }
            }
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Appends to the merge queue. An empty list collapses the panel to 0 height, adds nothing and
     * leaves the counter as it was. Otherwise the panel opens to up_next_panel_height, a toast
     * appears, the items are appended and the counter is refreshed. For example, 2 queued plus 3
     * new shows 5.
     */
    public final void updateMergeList(ArrayList items) {
        try {
            int itemCount = items.size();
            if (itemCount == 0) {
                slidingPanel.setPanelHeight(0);
            } else {
                int panelHeight = getResources().getDimensionPixelSize(R.dimen.up_next_panel_height);
                slidingPanel.setPanelHeight(panelHeight);
                FragmentManager fragmentHost = getSupportFragmentManager();
                FragmentMerge fragment = (FragmentMerge) fragmentHost.findFragmentById(R.id.upnext_fragment);
                if (fragment != null) {
                    // Nothing is appended while no merge fragment exists, but the panel has
                    // already been opened.
                    MergeListAdapter adapter = fragment.adapter;
                    if (!items.isEmpty()) {
                        Toast.makeText(adapter.context, 2131887189, Toast.LENGTH_SHORT).show();
                        adapter.items.addAll(items);
                        adapter.notifyDataSetChanged();
                    }
                    updateMergeCount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread for String events. MERGE_COUNT refreshes the counter,
     * premium_purchased clears the ad container, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String messageEvent) {
        if (messageEvent == null) return;
        boolean isMergeEvent = messageEvent.equals("MERGE_COUNT");
        if (isMergeEvent) {
            updateMergeCount();
            return;
        }

        boolean isPremiumEvent = messageEvent.equals("premium_purchased");
        if (isPremiumEvent) {
            ConsentAdController controller = adController;
            Activity activity = (Activity) controller.activity;
            try {
                // The container is cleared only when key_ip is true in the ExecutorHub preferences
                // of the controller's activity.
                boolean isPremium = ExecutorHub.get(activity).getBoolean("key_ip", false);
                if (isPremium) {
                    // The controller's settings object is used as the container when set;
                    // otherwise the adView is looked up in the activity. When neither exists,
                    // nothing is removed.
                    LinearLayout container = (LinearLayout) controller.state;
                    if (container == null) {
                        container = (LinearLayout) activity.findViewById(R.id.adView);
                    }
                    if (container != null) {
                        container.removeAllViews();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current, so openFragment sees the latest extras.
        setIntent(intent);
        if (intent == null) return;
        boolean shouldOpenProjects = intent.getBooleanExtra("open_projects", false);
        if (!shouldOpenProjects) return;
        // The extra is removed before the readiness check, so a request that arrives before
        // fragmentsReady is dropped and a later openFragment(0) cannot apply it again.
        intent.removeExtra("open_projects");
        if (!fragmentsReady) return;
        FragmentManager fragmentHost = getSupportFragmentManager();
        fragmentHost.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment existingFragment = fragmentHost.findFragmentByTag("myfragmenttag");
        if (existingFragment instanceof TabbedPagerFragment) {
            TabbedPagerFragment tabbedFragment = (TabbedPagerFragment) existingFragment;
            ViewPager2 viewPager = tabbedFragment.viewPager;
            // With the pager's view in place, page 3 is selected without animation; without it,
            // page 3 goes into the fragment's arguments under page.
            if (viewPager != null) {
                viewPager.setCurrentItem(3, false);
            } else {
                Bundle args = tabbedFragment.getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                args.putInt("page", 3);
                tabbedFragment.setArguments(args);
            }
        } else {
            // Without a pager, a new one starting at page 3 is switched in through a posted
            // FragmentReplacer, and currentPageIndex is set to 0 right away.
            currentPageIndex = 0;
            Fragment newTabbedFragment = new TabbedPagerFragment();
            Bundle newArgs = new Bundle();
            newArgs.putInt("page", 3);
            newTabbedFragment.setArguments(newArgs);
            new Handler().post(new FragmentReplacer(this, newTabbedFragment, false));
        }
    }

    /**
     * Type 0 builds a TabbedPagerFragment unless the pager is already current; a pending
     * open_projects extra makes it start at page 3 and is consumed. Type 12 always builds
     * ImportFragment. Any other type, or 0 while on the pager, does nothing. The switch is posted,
     * so it runs after the current message, for example after onCreate.
     */
    public final void openFragment(int type) {
        Fragment newFragment = null;
        if (type == 0) {
            if (currentPageIndex != 0) {
                TabbedPagerFragment tabbedFragment;
                Intent intent = getIntent();
                if (intent != null && intent.getBooleanExtra("open_projects", false)) {
                    intent.removeExtra("open_projects");
                    tabbedFragment = new TabbedPagerFragment();
                    Bundle args = new Bundle();
                    args.putInt("page", 3);
                    tabbedFragment.setArguments(args);
                } else {
                    tabbedFragment = new TabbedPagerFragment();
                }
                currentPageIndex = 0;
                newFragment = tabbedFragment;
            }
        } else if (type == 12) {
            newFragment = new ImportFragment();
        }
        if (newFragment == null) return;
        Handler handler = new Handler();
        FragmentReplacer task = new FragmentReplacer(this, newFragment, false);
        handler.post(task);
    }

    @Override
    public final void onPause() {
        // Only when the activity is finishing is the fragment remembered at init removed, by a
        // transaction committed with false before super.onPause().
        if (isFinishing() && currentFragment != null) {
            FragmentManager fragmentHost = getSupportFragmentManager();
            fragmentHost.beginTransaction().remove(currentFragment).commit();
        }
        super.onPause();
    }
}
