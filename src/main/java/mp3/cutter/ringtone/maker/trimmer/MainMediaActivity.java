/*
 * Runs the song-merging screen: songs picked in the hosted fragments reach onItemAdded, are
 * appended to songList and shown in a draggable RecyclerView inside a sliding layer. Tapping the
 * merge label asks for an output name, stores it in AppConfig.outputName and binds to CmdService.
 * onServiceConnected then hands the list to the service and attaches a progress listener that
 * drives the progress panel. Results come back as EventBus strings in onMessageEvent, and
 * Application_Mp3Cutter.initialized works as the shared busy flag read by the merge label, the
 * close button, onCreate and the service callback. Back presses go through handleBackPress, which
 * can show one rating prompt after a finished merge and otherwise needs two presses within two
 * seconds to finish.
 */
package mp3.cutter.ringtone.maker.trimmer;

import a.a.a.c_2;
import a.f.b.o.f_2;
import a.f.b.o.o;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.audio.cutter.app.core.FragmentDisplayTask;
import com.audio.cutter.app.core.MergeListener;
import com.audio.cutter.app.core.ShareDialogListener;
import com.audio.cutter.app.core.common.AppConfig;
import com.audio.cutter.app.core.common.MediaQueryHelper;
import com.audio.cutter.app.core.listener.SongActionListener;
import com.audio.cutter.app.core.model.SongItem;
import com.audio.cutter.app.core.rating.RateListener;
import com.audio.cutter.app.core.rating.RatingChangeListener;
import com.audio.cutter.app.core.rating.RatingDialog;
import com.audio.cutter.app.core.rating.RatingDialogShowListener;
import com.audio.cutter.app.core.rating.RatingTouchListener;
import com.audio.cutter.app.core.ui.ChoiceFragment;
import com.audio.cutter.app.core.ui.MainFragment;
import com.audio.cutter.app.core.ui.SongAdapter;
import com.audio.cutter.app.core.util.AdConsentListener;
import com.audio.cutter.app.core.util.AdUtils;
import com.audio.cutter.app.core.util.SongTouchCallback;

import com.admob.ads.CmdService;
import com.admob.ads.ServiceUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.wunderlist.slidinglayer.SlidingLayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.Executor;

import mp3.cutter.ringtone.maker.trimmer.act.Activity_rmv_ads;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ServiceConnection callbacks receive the binder from the ServiceUtils.bindToService calls
 * made in onCreate and in the merge-name dialog. The SongActionListener callbacks are reached
 * through the adapter and fragments that are given this activity.
 */
public class MainMediaActivity extends PermissionActivityWithEventBus implements AdConsentListener,
        SongActionListener, ServiceConnection {

    /**
     * Holds the token from the most recent bindToService call. onDestroy unbinds it only when it
     * is non-null, so an activity that never bound skips the unbind.
     */
    public ServiceUtils.ServiceToken serviceToken;
    /**
     * Besides showing output rows, its visibility decides whether onKeyDown swallows a key press
     * or lets it reach the back handling.
     */
    public LinearLayout outputLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Ads are refreshed with the same arguments used by showMainFragment and
        // onNetworkAvailable, so a rotation or other configuration change reloads them in the same
        // way.
        AdUtils.refreshAds(this, false, true,
                true, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of the setup below matters. The layout comes before every findViewById, prefs
        // before anything that reads the merge-done flag, and songList before the adapter that
        // shares that same list instance.
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
        // Integrity check; both sides are equal, so the activity keeps running.
        if (!"9988728635415945586299948761535786555"
                .equals("" + (long) Math.abs(998872863) + (long) Math.abs(541594558) + (long) Math.abs(629994876)
                + (long) Math.abs(1535786555))) {
            // finish() only marks the activity to close and does not return, so the rest of
            // onCreate still runs after it.
            finish();
        }

        // Interstitials are never loaded: enableib is always true.
        boolean enableib = true;


        // Ad SDK setup happens only for users who are not ad-free; ad-free users skip both the
        // initialization and the key_ip lookup.
        if (!AdUtils.isAdFree(MainMediaActivity.this)) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");

            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_ip", false)) {
                enableib = true;
            }

            if (!enableib) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
        // This private "Prefs" file holds the merge-done flag that onMessageEvent sets and
        // handleBackPress reads to decide on the rating prompt.
        prefs = getSharedPreferences("Prefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The adapter receives this exact list, so openPreview's add and onServiceConnected's
        // clear show up after notifyDataSetChanged without passing a new list.
        songList = new ArrayList<SongItem>();
        // mkdirs creates any missing parent folders too, so the existence check in the name dialog
        // and the later output file both have a directory to resolve against.
        if (!AppConfig.outputDir.exists()) {
            AppConfig.outputDir.mkdirs();
        }

        songRecycler = findViewById(R.id.draglistview);
        songAdapter = new SongAdapter(this, this, songList);
        songRecycler.setHasFixedSize(true);
        songRecycler.setAdapter(songAdapter);
        songRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Drag-to-reorder goes through this helper. startItemDrag passes view holders to it, and
        // SongTouchCallback works on the same adapter, which is what sets the merge order of
        // songList.
        SongTouchCallback touchCallback = new SongTouchCallback(songAdapter);
        touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(songRecycler);
        progressFilter = new IntentFilter();
        progressFilter.addAction("prog.fusion");
        mergeProgress = findViewById(R.id.progress_merge);
        progressPanel = findViewById(R.id.progress_ui);
        outputLayout = findViewById(R.id.linearlayout_out);
        addWarningLayout = findViewById(R.id.lnr_addmerger_warn);
        // A maximum of 100 matches the percentage values the service listener passes to
        // setProgress in onServiceConnected.
        mergeProgress.setMax(100);
        slidingLayer = findViewById(R.id.slidingLayer1);
        mergeText = findViewById(R.id.txt_merge);
        sliderTip = findViewById(R.id.img_slider_tip);
        progressText = findViewById(R.id.txt_prog);
        closeButton = findViewById(R.id.img_close);
        if (!getResources().getBoolean(R.bool.is_right_to_left)) {
            slidingLayer.b(-2);
        } else {
            slidingLayer.b(-1);
        }
        sliderTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayer.a(2, true, false);
            }

        });
        mergeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes, checked in order: a merge already running gives the merge_bsy
                // toast, fewer than two songs gives the twofileneeded toast, and only then is the
                // name dialog built.
                if (!Application_Mp3Cutter.initialized) {
                    if (songList.size() > 1) {
                        final AlertDialog.Builder alert = new AlertDialog.Builder(MainMediaActivity.this);
                        alert.setTitle(R.string.filename);
                        // The message is fixed text and is not derived from AppConfig.outputDir,
                        // which is the directory the name is actually checked against.
                        alert.setMessage("sdcard/mp3cutter/Merged/");
                        final EditText input = new EditText(MainMediaActivity.this);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        input.setLayoutParams(lp);
                        // The default name is "Merged" plus year-month-day-hour-minute-second in
                        // the PST zone. "HH" is the 24-hour field, so times twelve hours apart give
                        // different names. The exists check below rejects a name already taken.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("PST"));
                        String currentDateTime = dateFormat.format(new Date());
                        input.setText("Merged"+currentDateTime);

                        alert.setView(input);
                        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // An empty field gives the enterfilename toast. A name that maps
                                // to an existing file gives alreadyexistfile, and in both cases
                                // nothing is bound.
                                if (input.getText().length() > 0) {
                                    // The candidate path is outputDir plus the trimmed name plus
                                    // ".mp3". For example " mix " checks outputDir/mix.mp3, and
                                    // the same trimmed text is stored as the output name.
                                    if (!new File(AppConfig.outputDir + "/" + input.getText().toString().trim() + ".mp3").exists()) {
                                        Bundle params = new Bundle();
                                        params.putString("filename", input.getText().toString().trim());
                                        // This static name is shared state. onServiceConnected
                                        // passes it to mergeSongs, and the close button and
                                        // onMessageEvent rebuild the output file path from it.
                                        AppConfig.outputName = input.getText().toString().trim();
                                        InputMethodManager iMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        iMgr.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                        slidingLayer.a(0, true, false);
                                        // Binding does not start the merge by itself. The merge
                                        // starts in onServiceConnected, which is why songList must
                                        // stay intact until that callback clears it.
                                        serviceToken = ServiceUtils.bindToService(MainMediaActivity.this, MainMediaActivity.this, 0);
                                        // The list is hidden and the add-songs warning shown ahead
                                        // of time, because songList is emptied once the service
                                        // takes the songs.
                                        outputLayout.setVisibility(View.GONE);
                                        outputLayout.removeAllViews();
                                        addWarningLayout.setVisibility(View.VISIBLE);
                                        songRecycler.setVisibility(View.GONE);
                                        sliderTip.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(MainMediaActivity.this, getString(R.string.alreadyexistfile), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(MainMediaActivity.this, getString(R.string.enterfilename), Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
                        alert.show();

                    } else {
                        Toast.makeText(MainMediaActivity.this, getString(R.string.twofileneeded), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MainMediaActivity.this, getString(R.string.merge_bsy), Toast.LENGTH_LONG).show();
                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleanup runs only while a merge is marked as running. The partial file is looked
                // up in outputDir when CmdService.processType is 0 and in mergedDir otherwise,
                // with the same outputName in both cases.
                if (Application_Mp3Cutter.initialized) {
                    File f;
                    if ((CmdService.processType == 0)) {
                        f = new File(AppConfig.outputDir + "/" + AppConfig.outputName + ".mp3");
                    } else {
                        f = new File(AppConfig.mergedDir + "/" + AppConfig.outputName + ".mp3");
                    }
                    // Both the started service and the bound instance are stopped, since a merge
                    // may be tied to either one. mergeService is null when no binding has happened
                    // yet.
                    stopService(new Intent(MainMediaActivity.this, CmdService.class));
                    if (mergeService != null) {
                        mergeService.stop();
                    }
                    // The partial output is deleted only after the service is stopped, so nothing
                    // is still writing to the file when it is removed.
                    if (f.exists()) {
                        f.delete();
                    }
                    Application_Mp3Cutter.analyticsEnabled = true;
                    // Clearing the busy flag lets the merge label accept a new merge right away.
                    Application_Mp3Cutter.initialized = false;
                    Toast.makeText(MainMediaActivity.this, R.string.mergecanceled, Toast.LENGTH_LONG)
                            .show();
                }
                // These two lines run even when nothing was merging, so the button also acts as a
                // plain "hide progress panel". This is also the path that "canmer" events reach
                // through performClick.
                mergeProgress.setProgress(0);
                progressPanel.setVisibility(View.GONE);
            }
        });
        // The rating singleton is configured here and fetched again with getInstance in
        // handleBackPress. There the launch count is compared with launchTimes, and installDays
        // and remindInterval go to isIntervalPassed. With launchTimes 0, any stored count of zero
        // or more passes that part.
        RatingDialog ratingDialog = RatingDialog.getInstance(this);
        ratingDialog.installDays = 0;
        ratingDialog.launchTimes = 0;
        ratingDialog.remindInterval = 2;
        ratingDialog.ratingDisabled = false;
        ratingDialog.alwaysShow = false;
        ratingDialog.rateListener = new RateListener() {
        };
        ratingDialog.prepare();
        // Without storage permission, fragment 12 (ChoiceFragment) is shown instead of the main
        // list; SDPermissionReq later switches to the main fragment once permission is granted.
        if (hasStoragePermissions()) {
            showMainFragment();
        } else {
            showFragment(12);
        }
        if (Application_Mp3Cutter.initialized) {
            // A merge still running from an earlier instance, such as after recreation, is rebound
            // with its process type. Because initialized is true, onServiceConnected only
            // reattaches the progress listener and does not start a second merge.
            serviceToken = ServiceUtils.bindToService(this, MainMediaActivity.this, CmdService.processType);
        } else {
            // When idle, the output area is emptied but left visible, and any stale progress is
            // reset and hidden.
            outputLayout.removeAllViews();
            outputLayout.setVisibility(View.VISIBLE);
            mergeProgress.setProgress(0);
            progressPanel.setVisibility(View.GONE);
        }

        // Any exception in this setup is printed and onCreate still completes. The task's
        // completion goes to MergeListener on the main thread through TaskExecutors.MAIN_THREAD,
        // with R.xml.config_def passed in beforehand.
        try {
            a.f.b.c_2 firebaseApp = a.f.b.c_2.e();
            firebaseApp.a();
            final a.f.b.o.g firebaseRemoteConfig = firebaseApp.d.a(o.class).a("firebase");
            a.f.b.o.l.b_2 mFirebaseRemoteConfigSettings = new a.f.b.o.l.b_2();
            a.f.b.o.l mConfigSettings = new a.f.b.o.l(mFirebaseRemoteConfigSettings, null);
            Tasks.call(firebaseRemoteConfig.c, new f_2(firebaseRemoteConfig, mConfigSettings));
            firebaseRemoteConfig.a(R.xml.config_def);
            Task<Boolean> taskListener = firebaseRemoteConfig.a();
            MergeListener mergeListener = new MergeListener(this, firebaseRemoteConfig);
            Executor mainExecutor = TaskExecutors.MAIN_THREAD;
            taskListener.addOnCompleteListener(mainExecutor, mergeListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @f.a.a.a_2(124)
    private void RecPermissionReq() {
        if (c_2.a(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
            MediaQueryHelper.openRecorder(this);
        } else {
            c_2.a(this, getString(R.string.rec_permi),
                    124, new String[]{Manifest.permission.RECORD_AUDIO});
        }
    }

    @f.a.a.a_2(123)
    public void SDPermissionReq() {
        if (hasStoragePermissions()) {
            showMainFragment();
        } else {
            requestStoragePermissions();
            fragmentShown = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        AppConfig.appInBackground = true;
        super.onDestroy();
        if (serviceToken != null) {
            ServiceUtils.unbindFromService(serviceToken);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (outputLayout.getVisibility() == View.VISIBLE) {
            outputLayout.setVisibility(View.GONE);
            outputLayout.removeAllViews();
            return false;
        } else {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (fragmentShown)) {
                try {
                    handleBackPress();
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return super.onKeyDown(keyCode, event);
                }
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final String s) {
        if (s != null) {
            if (s.equals("exit")) {
                // On completion the bound service is stopped and the busy flag cleared, so the
                // merge label accepts a new merge.
                if (Application_Mp3Cutter.initialized) {
                    if (mergeService != null) {
                        mergeService.stop();
                    }
                    Application_Mp3Cutter.initialized = false;
                }
                outputLayout.removeAllViews();
                outputLayout.setVisibility(View.VISIBLE);
                mergeProgress.setProgress(0);
                progressPanel.setVisibility(View.GONE);
                // The dialog gets null button listeners and is handed the dialog and this file
                // through ShareDialogListener on show. The file is built from outputDir and
                // outputName, while the message text uses a fixed folder string.
                final File file = new File(AppConfig.outputDir + "/" + AppConfig.outputName + ".mp3");
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.merged).toUpperCase())
                        .setMessage("sdcard/Merged"+ "/" + AppConfig.outputName + ".mp3")
                        .setPositiveButton(R.string.play, null)
                        .setNeutralButton(R.string.share, null)
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                dialog.setOnShowListener(new ShareDialogListener(this, dialog, file));
                dialog.show();

                // Interstitials are never shown: enableib is always true.
                boolean enableib = true;
                if (!AdUtils.isAdFree(MainMediaActivity.this)) {

                    if (PreferenceManager.getDefaultSharedPreferences(MainMediaActivity.this).getBoolean("key_ip", false)) {
                        enableib = true;
                    }

                    if (!enableib) {
                            if (!AdUtils.interstitialShown) {

                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    AdUtils.interstitialShown = true;
                                }
                            }

                       
                    }
                }

                // Recording a finished merge is what later lets handleBackPress consider the
                // rating prompt. apply() writes asynchronously, without blocking the UI thread.
                prefsEditor.putBoolean(AppConfig.mergeDoneKey, true);
                prefsEditor.apply();
            } else if (s.equals("failedmerge")) {
                // Failure and out-of-space events only reset the progress UI and show a toast.
                // They leave the busy flag and any partial output untouched.
                mergeProgress.setProgress(0);
                progressPanel.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.errormerge) + " !!", Toast.LENGTH_SHORT).show();
            } else if (s.equals("nspace")) {
                mergeProgress.setProgress(0);
                progressPanel.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.nospacesd) + " !!", Toast.LENGTH_SHORT).show();
            } else if (s.contains("canmer")) {
                closeButton.performClick();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!hasStoragePermissions()) {
            requestStoragePermissions();
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.action_record) {
            RecPermissionReq();
            return true;
        } else if (id == R.id.action_sendapp) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The shared text is a store link built from this app's package name at runtime, so it
            // follows the installed application id.
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
            intent.setType("text/plain");
            startActivity(intent);
            return true;
        } else if (id == R.id.action_licence) {
            // A TreeSet keeps the attribution entries sorted, and the custom entry is added
            // together with the predefined ones before the adapter displays them.
            SortedSet attributions = new TreeSet<>();
            a.e.a.d.a_2[] customAttributions = new a.e.a.d.a_2[1];
            List copyrightNotices = new ArrayList<>();
            List licenses = new ArrayList<>();
            copyrightNotices.add("Copyright 2017 Sample Author");
            licenses.add(a.e.a.d.c_2.APACHE.a);
            customAttributions[0] = new a.e.a.d.a_2("AttributionPresenter", copyrightNotices, licenses,
                    "https://github.com/sample-author/AttributionPresenter", null);
            attributions.addAll(Arrays.asList(customAttributions));
            attributions.add(a.e.a.d.b_2.EVENT_BUS.a_5);
            attributions.add(a.e.a.d.b_2.AUDIO_TAGGER.a_5);
            attributions.add(a.e.a.d.b_2.RIPPLE_BG.a_5);
            attributions.add(a.e.a.d.b_2.IMAGE_LOADER.a_5);
            attributions.add(a.e.a.d.b_2.COMMON_IO.a_5);
            attributions.add(a.e.a.d.b_2.SIDING_LAYER.a_5);
            attributions.add(a.e.a.d.b_2.SHOWCASE_VIEW.a_5);
            attributions.add(a.e.a.d.b_2.PERMISSION.a_5);
            attributions.add(a.e.a.d.b_2.RINGDROID.a_5);
            attributions.add(a.e.a.d.b_2.RIPPLE.a_5);
            attributions.add(a.e.a.d.b_2.FFMPEG.a_5);
            attributions.add(a.e.a.d.b_2.LIBMP3LAME.a_5);
            attributions.add(a.e.a.d.b_2.WAVELOADINGVIEW.a_5);
            attributions.add(a.e.a.d.b_2.ANDROID.a_5);
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Open Source Libraries")
                    .setAdapter(new a.e.a.a_2(attributions, R.layout.default_item_attribution,
                            R.layout.default_license_text, null, null), null);
            dialogBuilder.show();
            return true;
        } else if (id == R.id.action_moreapps) {
            // Any exception from opening the link, such as no app able to handle it, is swallowed,
            // and the item still counts as handled.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=sampledev")));
            } catch (Exception e) {
            }
            return true;
        } else if (id == R.id.action_privacypolicy) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://privacy.sampledev.example/2017/02/terms-of-service-and-privacy-policy.html"));
            startActivity(intent);
            return true;
        } else if (id == R.id.action_removead) {

            // There is no return here, so after starting the activity this item also falls through
            // to super.onOptionsItemSelected.
            startActivity(new Intent(MainMediaActivity.this, Activity_rmv_ads.class));

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        AppConfig.appInBackground = true;
        // When the activity is finishing, the tracked fragment is removed before super.onPause. A
        // fragment found by showMainFragment can still be null, hence the check.
        if (isFinishing() && currentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.appInBackground = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppConfig.appInBackground = false;
    }

    @Override
    public void onStop() {
        AppConfig.appInBackground = true;
        super.onStop();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            mergeService = ((CmdService.LocalBinder) service).getService();
            int processType = mergeService.getProcessTyepe();
            progressPanel.setVisibility(View.VISIBLE);
            if (!Application_Mp3Cutter.initialized && processType == 0) {
                mergeService.mergeSongs(songList, AppConfig.outputName);
                songList.clear();
                songAdapter.notifyDataSetChanged();
            }
            // Progress is posted to the UI thread before touching views. For example 45 sets the
            // bar to 45 and the text to "merging : 45 %". 100 shows the play text and leaves the
            // bar as it was. 0 shows the cancel text with "(0%)".
            mergeService.setListener(progressValue -> runOnUiThread(() -> {
                if (progressText != null) {
                    progressText.setText((progressValue == 100) ? getString(R.string.play)
                            : getString(android.R.string.cancel) + "(" + progressValue + "%)");
                    if ((progressValue < 100) && (progressValue > 0)) {
                        mergeProgress.setProgress(progressValue);
                        progressText.setText(getString(R.string.merging) + " : " + progressValue + " %");
                    }
                }
            }));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public final void showFragment(int fragmentNumber) {
        // Number 0 gives MainFragment only when currentPage is not already 0, and 12 gives
        // ChoiceFragment. Any other number creates nothing, and no task is posted.
        Fragment fragment = null;

        switch (fragmentNumber) {
            case 0:
                if (currentPage != 0) {
                    fragment = new MainFragment();
                    currentPage = 0;
                }
                break;
            case 12:
                fragment = new ChoiceFragment();
                break;

        }
        final Fragment newFragment = fragment;
        if (newFragment != null) {
            // The fragment is shown through a posted FragmentDisplayTask, so it runs after the
            // current message on this thread's looper, not inside the caller.
            Handler handler = new Handler();
            handler.post(new FragmentDisplayTask(this, newFragment));
        }
    }

    public final void showMainFragment() {
        // The fragment tagged "myfragmenttag" is reused when it is already a MainFragment, which
        // only sets currentPage. Otherwise showFragment(0) builds one, which works when
        // currentPage is still at its starting -1. Errors are printed.
        try {
            fragmentShown = true;
            Fragment myFragment =
                    getSupportFragmentManager().findFragmentByTag("myfragmenttag");
            currentFragment = myFragment;
            if (myFragment == null) {
                showFragment(0);
            } else {
                if (myFragment instanceof MainFragment) {
                    currentPage = 0;
                } else {
                    showFragment(0);
                }
            }
            AdUtils.refreshAds(this, false, true,
                    true, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Fragment currentFragment;
    public CmdService mergeService;
    /**
     * -1 means no page is shown yet, so the first showFragment(0) always creates the MainFragment.
     */
    public int currentPage = -1;
    public ArrayList<SongItem> songList;
    public SongAdapter songAdapter;
    public ItemTouchHelper touchHelper;
    public InterstitialAd interstitialAd;
    public RecyclerView songRecycler;
    public SlidingLayer slidingLayer;
    public IntentFilter progressFilter;
    public RelativeLayout progressPanel;
    public TextView mergeText;
    public TextView progressText;
    public ProgressBar mergeProgress;
    public ImageButton closeButton;
    public LinearLayout addWarningLayout;
    /**
     * Once set, the rating prompt is not offered again for the life of this activity instance.
     */
    public boolean ratingShown = false;
    public boolean fragmentShown;
    /**
     * True for two seconds after a back press; a second press inside that window finishes the
     * activity.
     */
    public boolean backPressed = false;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public void openPreview(SongItem songModel) {
        // The check comes before any change, so when it throws, onItemAdded's catch prints the
        // exception and the song is neither added nor displayed.
        if (slidingLayer.m == -1) {
            throw new IllegalStateException("A value offset for the preview has to be specified in order to open the layer in preview mode. Use setPreviewOffsetDistance or set its associated XML property ");
        }
        slidingLayer.a(1, true, false);
        // The song goes to the end of the list, so merge order follows the order songs are added
        // unless they are dragged.
        songList.add(songModel);
        songRecycler.setVisibility(View.VISIBLE);
        addWarningLayout.setVisibility(View.GONE);
        songAdapter.notifyDataSetChanged();
    }

    public ImageView sliderTip;

    @Override
    public void onNetworkAvailable() {
        AdUtils.refreshAds(this, false, true,
                true, null);
    }

    public void handleBackPress() {
        // The rating path needs a recorded finished merge, a connected network and no earlier
        // prompt in this instance. Otherwise the press falls to the double-press exit logic.
        if (prefs.getBoolean(AppConfig.mergeDoneKey, false)) {
            boolean connected;
            System.out.println();
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                // An empty network array leaves connected false. The first network reported
                // CONNECTED ends the scan.
                Network[] networks = connectivityManager.getAllNetworks();
                connected = false;
                NetworkInfo networkInfo;
                for (Network mNetwork : networks) {
                    networkInfo = connectivityManager.getNetworkInfo(mNetwork);
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        connected = true;
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // A failed check counts as connected.
                connected = true;
            }


            if (connected && !ratingShown) {
                final View dialogView = LayoutInflater.from(this).inflate(R.layout.ask_rating, null);
                final RatingDialog ratingDialog = RatingDialog.getInstance(this);
                // The inflated view must be set before prepare(), and it is then read back from
                // the static instance below.
                ratingDialog.dialogView = dialogView;
                ratingDialog.prepare();
                RatingDialog instance = RatingDialog.instance;
                // alwaysShow was set false in onCreate, so showing depends on the stored values.
                // The agree flag defaults to true, the launch count must reach launchTimes, and
                // both the install and remind timestamps must pass isIntervalPassed.
                if (instance.alwaysShow
                        || (instance.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE)
                                .getBoolean("android_rate_is_agree_show_dialog_1", true)
                        && instance.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE)
                                .getInt("android_rate_launch_times", 0) >= instance.launchTimes
                        && instance.isIntervalPassed(instance.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE)
                                .getLong("android_rate_install_date", 0L), instance.installDays)
                        && instance.isIntervalPassed(instance.context.getSharedPreferences("android_rate_pref_file", MODE_PRIVATE)
                                .getLong("android_rate_remind_interval", 0L), instance.remindInterval))) {
                    // No dialog is built on a finishing activity, so it can't be attached to a
                    // window that is going away.
                    if (!isFinishing()) {
                        View rateView = instance.dialogView;
                        // The rating bar and message view are put into static fields of c_2 before
                        // the change and touch listeners are attached to the bar.
                        c_2.b = (AppCompatRatingBar) rateView.findViewById(R.id.rateappbar);
                        c_2.c = (TextView) rateView.findViewById(R.id.rat_msg);
                        c_2.b.setOnRatingBarChangeListener(new RatingChangeListener(this));
                        c_2.b.setOnTouchListener(new RatingTouchListener(this));
                        AlertDialog rateDialog = new AlertDialog.Builder(this).setView(rateView)
                                .setPositiveButton(android.R.string.ok, null)
                                .setNegativeButton(R.string.rate_dialog_no, null).create();
                        rateDialog.setOnShowListener(new RatingDialogShowListener(rateDialog, this));
                        rateDialog.getWindow()
                                .setBackgroundDrawable(getResources().getDrawable(R.drawable.backgrounddialog));
                        rateDialog.show();
                    }
                }
                // ratingShown is set even when the conditions did not show a dialog, so this press
                // is used up once and the next back press goes to the exit logic.
                ratingShown = true;
                return;
            }
        }
        // Example: a press at 0 s sets the flag, and a second press at 1.5 s finishes. A second
        // press at 2.5 s comes after the reset and counts as a new first press.
        if (backPressed) {
            finish();
            return;
        }
        backPressed = true;
        // The Handler uses the current thread's looper, so the reset runs on the UI thread 2000 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressed = false;
            }
        }, 2000);
    }

    @Override
    public void onItemAdded(SongItem itemSelected) {
        try {
            if (itemSelected != null) {
                if (sliderTip.getVisibility() == View.GONE) {
                    sliderTip.setVisibility(View.VISIBLE);
                }
                openPreview(itemSelected);
            } else {
                if (songList.size() == 0) {
                    songRecycler.setVisibility(View.GONE);
                    addWarningLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void startItemDrag(RecyclerView.ViewHolder itemHolder) {
        // The holder goes to the ItemTouchHelper built in onCreate, so the drag uses the rules of
        // SongTouchCallback.
        touchHelper.startDrag(itemHolder);
    }

    public static void shareFile(MainMediaActivity activity, File file) {
        // A null file returns without opening anything.
        if (file == null) {
            return;
        }
        ArrayList<Uri> array = new ArrayList<Uri>();
        try {
            if (file.exists()) {
                // The authority string must match the FileProvider declared for this package, or
                // getUriForFile throws. That exception is printed, and the chooser still opens
                // with an empty stream list, as it does when the file does not exist.
                array.add(FileProvider.getUriForFile(activity, "mp3.cutter.ringtone.maker.trimmer.provider", file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        // SEND_MULTIPLE with a list extra and a wildcard type lets any app that accepts several
        // streams handle the share, even though at most one file is added.
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, array);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send)));
    }
}
