/*
 * Plays one video at a time from a playlist and drives the overlay controls around it. The
 * playlist comes from a one-time application hand-off or from the launching intent. onCreate
 * gathers the playlist, wires the views and listeners and fixes the screen orientation;
 * SDpermissionReq then hands the path or URI to the MediaVideoView once storage or media
 * permissions are held. Touch drags change volume, window brightness or the seek position, and
 * buttons and menu items toggle mute, aspect ratio, audio track and file info. Timed UI work is
 * posted to uiHandler as numbered messages. A pending seek target is kept so that position reads
 * stay steady until the player catches up.
 */
package mp3.cutter.ringtone.maker.trimmer.video.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.admob.ads.media.player.abMediaPlayer;
import com.admob.ads.media.player.extras.abMediaFormat;
import com.admob.ads.media.player.intrfce.IntrfceMediaFormat;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceTrackInfo;
import com.github.rubensousa.previewseekbar.PreviewSeekBar;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.MyApplication;
import mp3.cutter.ringtone.maker.trimmer.widgets.RepeatingImageButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FileUtils;
import unnamed.PermissionHelper;
import unnamed.NotificationBuilderCompat;
import unnamed.ViewGestureListener;
import unnamed.TrackSelectListener;
import unnamed.ViewUtils;
import unnamed.TrackListAdapter;
import unnamed.PlayerSettings;
import unnamed.MediaLoaderTask;
import unnamed.TrackEntry;
import unnamed.NoisyAudioReceiver;
import unnamed.LabelInfo;
import unnamed.FileUtils2;
import unnamed.ViewTouchHandler;
import unnamed.PreviewSeekListener;
import unnamed.DataConverter;
import unnamed.FeatureFlags;
import unnamed.ImageUtils;
import unnamed.Logger3;
import unnamed.MediaUtils;
import unnamed.RunnableTask2;
import unnamed.MessageCallback;
import unnamed.DialogDismissListener;
import unnamed.BackPressCallback;
import unnamed.Appender;
import unnamed.VideoPlayStateEvent;
import unnamed.LiveDataObserver;
import pub.devrel.easypermissions.AfterPermissionGranted;
import unnamed.AppPrefs;
import unnamed.MediaFileFilter;
import unnamed.MediaFile;
import unnamed.TextUtils2;
import unnamed.MediaVideoView;

/**
 * Uses the superclass's enabled flag, stateBuilder and static mediaSession in
 * updateMediaSessionState. The onSessionStart and onSessionStop overrides here pause and resume
 * playback, whatever their names suggest.
 */
public class ActivityVideoPlayback extends ActivityMediasession implements View.OnClickListener, IntrfceMediaPlayer.OnPreparedListener, IntrfceMediaPlayer.OnCompletionListener {
    /**
     * Static, so the tint toggle is shared by every instance and outlives a recreated activity;
     * onClick flips it and populateOptionsBar reads it to colour the icon.
     */
    public static boolean isHighlighted;
    public SharedPreferences localPrefs;
    /**
     * True while the overlay controls are shown; hideControls and showControls only change views
     * when this flag differs from what they are asked to do.
     */
    public boolean areControlsVisible;
    public int aspectRatioIndex;
    public ImageView aspectRatioButton;
    public View bottomPanel;
    /**
     * Auto-hide delay in milliseconds, kept between showControls calls: -1 disables auto-hide, and
     * 0 means a default is chosen on the next call.
     */
    public int controlsTimeout;
    public View controlPanel;
    public TextView durationText;
    /**
     * Running total of forward ten-second skips, shown in the forward hint; the shown code only
     * ever increases it.
     */
    public int forwardSkipTotal;
    public ImageView forwardIcon;
    public TextView forwardHintText;
    public RepeatingImageButton forwardButton;
    public ImageView overlayIcon;
    public View infoOverlay;
    public boolean isPrepared;
    public boolean isBrightnessInit;
    /**
     * Set by the mute option; it is separate from wasMuted, which marks the temporary silence
     * during a drag seek.
     */
    public boolean isMuted;
    public boolean isMultiTouch;
    public boolean isPlaying;
    public boolean isEdgeTouch;
    public boolean isTopEdgeTouch;
    public View lastFocusedView;
    /**
     * elapsedRealtime of the last relative seek that was accepted, used to drop further requests
     * for 200 ms.
     */
    public long lastSeekUpdateTime;
    /**
     * Last target passed to the player's seekTo, kept as a float; the same target is not sent
     * twice in a row, and -1 means none yet.
     */
    public float lastSeekRequest;
    /**
     * Playback position captured when a touch goes down; both the live preview and the final drag
     * seek are measured from it.
     */
    public long lastSeekPosition;
    public AudioManager audioManager;
    public int maxVolume;
    public final NoisyAudioReceiver headsetReceiver;
    /**
     * Index of the playing entry in playlist; -1 until onCreate or loadPlaylistFromIntent sets it.
     */
    public int currentIndex;
    public View moreButton;
    public TextView feedbackText;
    public TextView fileNameText;
    public TextView positionText;
    public View statusView;
    public View screenView;
    public PreviewSeekBar seekBar;
    public TextView secondaryInfoText;
    /**
     * Fraction of screenSize that a vertical move must exceed before a volume or brightness step:
     * 0.05 from the touch-down, then 0.01 once the first step has been taken.
     */
    public double seekThresholdValue;
    /**
     * Accumulated absolute target for repeated relative seeks; while it is nonzero the next
     * relative seek builds on it instead of on the player's position.
     */
    public long seekOffset;
    public View tintOverlay;
    public HorizontalScrollView optionsScrollView;
    public ImageView playPauseButton;
    public TextView primaryInfoText;
    public MediaVideoView videoView;
    /**
     * Path strings, or data strings when no path resolves, in play order.
     */
    public ArrayList playlist;
    public RepeatingImageButton rewindButton;
    public LinearLayout trackOptionsContainer;
    public TextView rewindHintText;
    public int rewindSkipTotal;
    public boolean isSeeking;
    public View rootLayout;
    public SharedPreferences defaultPrefs;
    public ImageView rewindIcon;
    public ImageView feedbackIcon;
    public TextView resolutionText;
    public View feedbackContainer;
    public int orientationSetting;
    /**
     * Shorter side of the display in pixels, measured on the first touch only; vertical drags are
     * scaled against it.
     */
    public int screenSize;
    /**
     * Gesture claimed by the current touch: 0 none yet, 1 volume, 2 brightness, 3 horizontal seek.
     * Once one is set, the other gestures' conditions fail until release.
     */
    public byte touchMode;
    /**
     * Stream 3 volume recorded at each touch-down and restored by setMuted(false); the mute option
     * also writes it when unmuting.
     */
    public float savedVolume;
    /**
     * Reference point of the current touch in raw coordinates, -1 when no touch is active; each
     * accepted vertical step moves it to the current point.
     */
    public float touchStartY;
    public float touchStartX;
    public float lastTapX;
    public View topBar;
    public Toolbar toolbar;
    public String currentPath;
    public Uri currentUri;
    public long seekStartPosition;
    /**
     * True while setMuted(true) has silenced stream 3 for a drag seek, so that setMuted(false)
     * knows it has a volume to restore.
     */
    public boolean wasMuted;
    /**
     * Records whether playback was running when the audio track menu paused it.
     */
    public boolean wasPlayingBeforeSeek;
    /**
     * A Boolean object toggled by option code 7; when true, every option entry is built and each
     * shows its text label.
     */
    public Boolean showAllOptions;
    public int volumeBeforeMute;
    /**
     * Volume level driven by the vertical drag, kept between 0 and twice maxVolume; any value
     * above maxVolume is shown as a red boost.
     */
    public int volumeStep;
    /**
     * Pending seek target and the player position at the moment it was requested, both -1 when no
     * seek is pending.
     */
    public long seekTarget;
    public long seekBasePosition;
    /**
     * Runs on the main looper; callers remove a message code before reposting it, so at most one
     * of each code waits at a time.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper(), new MessageCallback(this, (byte) 2));
    public final PreviewSeekListener seekListener;
    /**
     * Built lazily on the first touch event, together with gestureDetector, which forwards to it.
     */
    public ViewGestureListener gestureListener;
    public GestureDetector gestureDetector;

    /**
     * Seeds the -1 sentinels for touch start, seek target, seek base and last seek request.
     * isPlaying starts true, so a showControls(0) call before the player reports its state picks
     * the 4000 ms auto-hide.
     */
    public ActivityVideoPlayback() {
        this.showAllOptions = Boolean.FALSE;
        this.headsetReceiver = new NoisyAudioReceiver(this, (byte) 0);
        this.isTopEdgeTouch = false;
        this.isEdgeTouch = false;
        this.forwardSkipTotal = 0;
        this.rewindSkipTotal = 0;
        this.seekOffset = 0L;
        this.controlsTimeout = 0;
        this.volumeStep = 0;
        this.touchMode = (byte) 0;
        this.wasMuted = false;
        this.isBrightnessInit = true;
        this.isPlaying = true;
        this.isMuted = false;
        this.touchStartY = -1.0f;
        this.touchStartX = -1.0f;
        this.lastSeekPosition = 0L;
        this.isMultiTouch = false;
        this.seekTarget = -1L;
        this.seekBasePosition = -1L;
        this.lastSeekRequest = -1.0f;
        this.isPrepared = false;
        this.seekListener = new PreviewSeekListener(this);
    }

    // Reads the display rotation reflectively; 0 when that fails.
    public static int getDisplayRotation() {
        WindowManager windowManager = (WindowManager) MyApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        try {
            Class[] paramTypes = new Class[0];
            Object[] args = new Object[0];
            Method getRotation = display.getClass().getDeclaredMethod("getRotation", paramTypes);
            // getRotation takes no arguments, hence the empty type and argument arrays; the boxed
            // result is unboxed on return, and any reflection or cast failure lands in the catch.
            Object result = getRotation.invoke(display, args);
            Integer integer = (Integer) result;
            return integer;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492903);
        this.screenView = this.findViewById(2131297132);
        // -1 marks that no index has been read yet; the currentpos extra or loadPlaylistFromIntent
        // replaces it.
        this.currentIndex = -1;
        this.defaultPrefs = AppPrefs.get(this);
        this.localPrefs = this.getSharedPreferences("localpref", 0);
        // The preference is stored as a string and parsed to an int here; the default "99" selects
        // case 99 in the orientation switch below.
        this.orientationSetting = Integer.valueOf(this.defaultPrefs.getString("screen_orientation", "99"));
        this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // volumeStep starts at stream 3's current level, so the first volume drag continues from
        // what the user already hears.
        this.volumeStep = this.audioManager.getStreamVolume(3);
        this.maxVolume = this.audioManager.getStreamMaxVolume(3);
        final TableLayout tableLayout = this.findViewById(2131296688);
        this.trackOptionsContainer = this.findViewById(2131296764);
        (this.optionsScrollView = this.findViewById(2131296765)).setOnTouchListener(new ViewTouchHandler(this, (byte) 1));
        try {
            final Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                // The application-wide itemList is a one-time hand-off: it is cloned here and then
                // cleared and nulled, so a later launch does not pick up the same list.
                final ArrayList itemList = MyApplication.instance.itemList;
                if (itemList != null) {
                    this.playlist = (ArrayList) itemList.clone();
                    final MyApplication application = MyApplication.instance;
                    final ArrayList items = application.itemList;
                    if (items != null) {
                        items.clear();
                        application.itemList = null;
                    }
                }
                this.currentIndex = extras.getInt("currentpos", 0);
            }
            if (this.playlist != null) {
                try {
                    // An out-of-range currentpos falls back to the first entry. If the list is
                    // empty, get(0) throws as well and the outer catch finishes the activity.
                    this.currentPath = (String) this.playlist.get(this.currentIndex);
                } catch (Exception e2) {
                    this.currentIndex = 0;
                    this.currentPath = (String) this.playlist.get(0);
                    e2.printStackTrace();
                }
            } else {
                // Without a hand-off, the list is rebuilt from the intent action, and that method
                // sets currentIndex itself; an empty list leaves currentPath null.
                this.playlist = this.loadPlaylistFromIntent();
                if (this.playlist != null && this.playlist.size() > 0) {
                    this.currentPath = (String) this.playlist.get(this.currentIndex);
                }
            }
        } catch (Exception e) {
            // Any failure while building the playlist ends the activity before the views are
            // touched.
            e.printStackTrace();
            this.finish();
            return;
        }
        // Toolbar setup has its own try, so a failure there only logs and the player still starts.
        try {
            this.setSupportActionBar(this.toolbar = this.findViewById(2131297436));
            this.getSupportActionBar().setElevation(0.0f);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().show();
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        // The native player libraries are loaded before the video view that uses them is created.
        abMediaPlayer.loadLibrariesOnce(null);
        abMediaPlayer.native_profileBegin("libmppla.so");
        this.rootLayout = this.findViewById(2131296373);
        (this.moreButton = this.findViewById(2131296881)).setOnClickListener(this);
        this.topBar = this.findViewById(2131297177);
        this.rewindHintText = this.findViewById(2131296542);
        this.forwardHintText = this.findViewById(2131296844);
        this.forwardIcon = this.findViewById(2131296805);
        this.rewindIcon = this.findViewById(2131296806);
        this.overlayIcon = this.findViewById(2131296901);
        // The video view is created in code and fills its container; the container is emptied
        // first so only one video view ever sits in it.
        this.videoView = new MediaVideoView(this);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.videoView.setLayoutParams(layoutParams);
        final ViewGroup videoContainer = (FrameLayout) this.findViewById(2131297133);
        videoContainer.removeAllViews();
        videoContainer.addView(this.videoView);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnTrackChangeListener(new BackPressCallback(this, false));
        // The snackbar anchor view is handed to the video view.
        this.videoView.setplaceSnackBar(this.findViewById(2131297118));
        final LinearLayout linearLayout = this.findViewById(2131296922);
        this.controlPanel = this.findViewById(2131297441);
        this.bottomPanel = this.findViewById(2131296559);
        this.statusView = this.findViewById(2131297125);
        this.infoOverlay = this.findViewById(2131297124);
        this.rewindButton = this.findViewById(2131296887);
        this.forwardButton = this.findViewById(2131296888);
        this.rewindButton.setOnClickListener(this);
        this.forwardButton.setOnClickListener(this);
        // Button visibility follows a boolean resource; onConfigurationChanged repeats this
        // because the resource can differ per configuration.
        this.updateNavButtonsVisibility();
        this.tintOverlay = this.findViewById(2131297060);
        this.feedbackIcon = this.findViewById(2131296902);
        this.primaryInfoText = (TextView) this.findViewById(2131297128);
        this.secondaryInfoText = (TextView) this.findViewById(2131297129);
        this.feedbackText = this.findViewById(2131297116);
        this.seekBar = this.findViewById(2131297160);
        (this.playPauseButton = this.findViewById(2131297126)).setOnClickListener(this);
        (this.aspectRatioButton = this.findViewById(2131297127)).setOnClickListener(this);
        this.durationText = this.findViewById(2131297130);
        this.positionText = this.findViewById(2131297131);
        this.resolutionText = (TextView) this.findViewById(2131297477);
        this.feedbackContainer = this.findViewById(2131297159);
        this.fileNameText = (TextView) this.findViewById(2131297491);
        final PreviewSeekBar seekBar = this.seekBar;
        // seekListener is added only when the collection does not already hold it, so it is never
        // registered twice.
        seekBar.addOnScrubListener(this.seekListener);
        this.populateOptionsBar(Boolean.FALSE);
        // Setting the flag first makes hideControls(true) actually hide the views and enter
        // fullscreen, since it does nothing while the flag is false.
        this.areControlsVisible = true;
        this.hideControls(true);
        // The receiver listens for the application's sleep intent and for audio becoming noisy;
        // onDestroy unregisters it.
        final IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(MyApplication.SLEEP_INTENT_CLASS);
        headsetFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
        // From API 33 registration goes through the NotificationBuilderCompat helper; older levels
        // use the plain call.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(this, this.headsetReceiver, headsetFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.headsetReceiver, headsetFilter);
        }
        // Either requests permissions or starts loading the current path or URI.
        this.SDpermissionReq();
        int requestedOrientation = 0;
        // Setting 101 maps to orientation 6, 102 to 7 and 99 to 10; any other value locks the
        // orientation the screen is in now.
        switch (this.orientationSetting) {
            case 101: {
                requestedOrientation = 6;
                break;
            }
            case 102: {
                requestedOrientation = 7;
                break;
            }
            case 99: {
                requestedOrientation = 10;
                break;
            }
            default: {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The landscape flag is flipped for rotations 1 and 3, so it describes the device
                // at rotation 0. Example: 2400x1080 at rotation 1 gives true, flipped to false;
                // rotation 1 has no case in that branch, so requestedOrientation stays 0.
                boolean landscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
                final int displayRotation = getDisplayRotation();
                if (displayRotation == 1 || displayRotation == 3) {
                    landscape = !landscape;
                }
                if (landscape) {
                    if (displayRotation == 1) {
                        requestedOrientation = 1;
                        break;
                    } else if (displayRotation == 2) {
                        requestedOrientation = 8;
                        break;
                    } else if (displayRotation == 3) {
                        requestedOrientation = 9;
                        break;
                    }
                } else if (displayRotation == 0) {
                    requestedOrientation = 1;
                    break;
                } else if (displayRotation == 2) {
                    requestedOrientation = 9;
                    break;
                } else if (displayRotation == 3) {
                    requestedOrientation = 8;
                    break;
                }
                break;
            }
        }
        this.setRequestedOrientation(requestedOrientation);
        // lastBrightness is written app-wide by the brightness gesture; -1 means none was set, so
        // the window keeps its default.
        final float lastBrightness = MyApplication.instance.lastBrightness;
        if (lastBrightness != -1.0f) {
            final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            attributes.screenBrightness = lastBrightness;
            this.getWindow().setAttributes(attributes);
        }
        // Shows the controls for 5000 ms once setup is done.
        this.showControls(5000);
        this.getOnBackPressedDispatcher().addCallback(this, new LiveDataObserver(this, (byte) 2));
    }

    @AfterPermissionGranted(126)
    private void SDpermissionReq() {
        if (!PermissionHelper.hasPermissions(this, Build.VERSION.SDK_INT >= 33 ? PermissionHelper.MEDIA_PERMISSIONS : PermissionHelper.STORAGE_PERMISSIONS)) {
            PermissionHelper.requestPermissions(this, this.getString(2131887491), 126, Build.VERSION.SDK_INT >= 33 ? PermissionHelper.MEDIA_PERMISSIONS : PermissionHelper.STORAGE_PERMISSIONS);
        } else {
            if (this.currentPath != null) {
                if (this.videoView != null) {
                    this.isPrepared = false;
                    this.videoView.setVideoPath(this.currentPath);
                    try {
                        final String fileName = DataConverter.getFileName(this.currentPath);
                        this.fileNameText.setText(fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (this.currentUri != null) {
                this.videoView.setVideoURI(this.currentUri);
            } else {
                this.finish();
            }
        }
    }

    @Override
    public final void onSessionStart() {
        if (this.videoView.getmMediaPlayer() != null) {
            this.videoView.pause();
            this.isPlaying = false;
        }
    }

    @Override
    public final void onSessionStop() {
        if (this.videoView.getmMediaPlayer() != null) {
            this.videoView.start3();
            this.isPlaying = true;
            if (this.areControlsVisible) {
                this.showControls(4000);
            }
        }
    }

    public final void updateNavButtonsVisibility() {
        if (this.getResources().getBoolean(2131034121)) {
            this.rewindButton.setVisibility(View.VISIBLE);
            this.forwardButton.setVisibility(View.VISIBLE);
        } else {
            this.rewindButton.setVisibility(View.GONE);
            this.forwardButton.setVisibility(View.GONE);
        }
    }

    /**
     * true hides the toolbar with INVISIBLE, which keeps its layout space, and adds the window
     * fullscreen flag; false shows the toolbar again and clears that flag.
     */
    public final void setFullscreen(final boolean fullscreen) {
        if (!fullscreen) {
            this.toolbar.setVisibility(View.VISIBLE);
        } else {
            this.toolbar.setVisibility(View.INVISIBLE);
        }
        int extraFlags;
        int baseFlags;
        if (!fullscreen) {
            this.toolbar.setVisibility(View.VISIBLE);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            extraFlags = 512;
            baseFlags = 1280;
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((TelephonyManager) MyApplication.instance.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
            extraFlags = 515;
            baseFlags = 3332;
        }
        // Extra bits join only when FeatureFlags.enabled. Example: windowed gives 1280, or
        // 1280|512 = 1792 with the flag; fullscreen gives 3332, or 3332|515 = 3847.
        final int visibility = FeatureFlags.enabled ? baseFlags | extraFlags : baseFlags;
        this.getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Moves the seek bar and shows a target label from a horizontal drag of distance centimetres
     * measured from position. It seeks the player only when commit is true, which onTouchEvent
     * passes on release.
     */
    public final void seekByDrag(final long position, final float distance, final boolean commit) {
        // Drags under 1 cm are ignored, and so are touches already claimed as volume or
        // brightness.
        if (this.videoView.getmMediaPlayer() != null && !(Math.abs(distance) < 1.0f) && (this.touchMode == 0 || this.touchMode == 3)) {
            if (this.areControlsVisible) {
                // With the controls showing, showControls(0) keeps them up and re-arms their
                // auto-hide.
                this.showControls(0);
            }
            this.touchMode = 3;
            final long duration = this.videoView.getmMediaPlayer().getDuration();
            // Grows with the fourth power of the distance, plus 1 s. Examples: 1 cm gives 1146 ms,
            // 4 cm gives 38500 ms, 8 cm gives 601000 ms, and -2 cm gives -3343 ms after int
            // truncation.
            int offset = (int) ((Math.pow(distance / 8.0f, 4.0) * 600000.0 + 1000.0) * Math.signum(distance));
            // Clamps the target to the media. Example: position 50000, duration 60000 and offset
            // 38500 overshoot, so offset becomes 10000 and the target 60000; backward drags stop
            // at 0.
            if (offset > 0 && offset + position > duration) {
                offset = (int) (duration - position);
            }
            if (offset < 0 && offset + position < 0L) {
                offset = (int) -position;
            }
            final long offsetMs = offset;
            final long target = position + offsetMs;
            if (this.videoView.getmMediaPlayer() != null) {
                final int max = (int) this.videoView.getmMediaPlayer().getDuration();
                this.seekBar.setMax(max);
                this.seekBar.setProgress((int) target);
            }
            // A duration of 0 or less skips both the seek and the label; only the seek bar moves.
            if (duration > 0L) {
                if (commit) {
                    this.seekToPosition(target, duration);
                }
                // Example label: a target of 1:05 from a +10 s drag reads "1:05 " with "[+0:10]"
                // beneath, in whatever format TextUtils2.formatTime produces.
                this.showTimeMessage(TextUtils2.formatTime(target).concat(" "), "[" + (offset >= 0 ? "+" : "") + TextUtils2.formatTime(offsetMs) + "]");
            }
        }
    }

    /**
     * Adds 10 s to the running total for the direction and shows it as a hint. The seek itself
     * goes through seekRelative, whose 200 ms throttle can drop it while the total still grows.
     * Messages 64 and 65 are reposted at 100 ms and 500 ms.
     */
    public final void skipTenSeconds(final boolean forward) {
        if (forward) {
            this.forwardSkipTotal += 10000;
            this.forwardHintText.setText("[+" + TextUtils2.formatTime(this.forwardSkipTotal) + "]");
            this.seekRelative(10000L);
        } else {
            this.rewindSkipTotal += 10000;
            this.rewindHintText.setText("[-" + TextUtils2.formatTime(this.rewindSkipTotal) + "]");
            this.seekRelative(-10000L);
        }
        ViewUtils.setVisibility(forward ? this.forwardIcon : this.rewindIcon, View.VISIBLE);
        ViewUtils.setVisibility(forward ? this.forwardHintText : this.rewindHintText, View.VISIBLE);
        this.uiHandler.removeMessages(64);
        this.uiHandler.sendMessageDelayed(this.uiHandler.obtainMessage(64), 100L);
        this.uiHandler.removeMessages(65);
        this.uiHandler.sendMessageDelayed(this.uiHandler.obtainMessage(65), 500L);
    }

    /**
     * Returns 0 without a player. Otherwise the player's position is used, but a pending seek
     * target is reported in its place so the UI does not jump back while the seek is in progress.
     */
    public final long getCurrentPlaybackPosition() {
        if (this.videoView == null) {
            return 0L;
        }
        if (this.videoView.getmMediaPlayer() == null) {
            return 0L;
        }
        long position = this.videoView.getmMediaPlayer().getCurrentPosition();
        // A pending seek target is reported until playback has moved past it.
        if (this.seekTarget != -1L && this.seekBasePosition != -1L && ((this.seekBasePosition > this.seekTarget && (position > this.seekBasePosition || position > this.seekTarget)) || (this.seekBasePosition <= this.seekTarget && position > this.seekTarget))) {
            this.seekTarget = -1L;
            this.seekBasePosition = -1L;
        }
        if (this.seekTarget != -1L) {
            position = this.seekTarget;
        }
        return position;
    }

    /**
     * Releases the orientation lock by requesting 10 and pauses playback before finishing; any
     * exception is only logged.
     */
    public final void finishWithOrientationReset() {
        try {
            this.setRequestedOrientation(10);
            this.onSessionStart();
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once finishing or without a video view. Refreshes isPlaying and, when the
     * session is enabled, publishes a playback state: 3 when playing, 2 otherwise, with position
     * -1 and speed 0. It then sets keep-screen-on and the play/pause icon.
     */
    public final void updateMediaSessionState() {
        if (!this.isFinishing()) {
            if (this.videoView != null) {
                final boolean playing = this.isPlaying = this.videoView.isPlaying();
                if (this.enabled) {
                    // State 3 when playing, 2 otherwise, position -1 and speed 0.
                    final long elapsedRealtime = SystemClock.elapsedRealtime();
                    this.stateBuilder.setState(playing ? 3 : 2, -1L, 0.0F, elapsedRealtime);
                    ActivityMediasession.mediaSession.setPlaybackState(this.stateBuilder.build());
                }
                final boolean nowPlaying;
                try {
                    // isPlaying is read again outside the session block so the screen flag and
                    // icon follow the player even when the session is disabled.
                    nowPlaying = this.isPlaying = this.videoView.isPlaying();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                try {
                    if (nowPlaying) {
                        // Keeps the display awake only while playing.
                        this.screenView.setKeepScreenOn(true);
                        this.playPauseButton.setImageResource(2131231149);
                    } else {
                        this.screenView.setKeepScreenOn(false);
                        this.playPauseButton.setImageResource(2131231150);
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.updateNavButtonsVisibility();
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(57);
            this.uiHandler.sendEmptyMessageDelayed(57, 500L);
        }
    }

    /**
     * Does nothing when the controls are already hidden. Cancels messages 1 and 2 and saves the
     * focused view for showControls to restore. Fades each panel unless immediate is set, then
     * makes them INVISIBLE and enters fullscreen.
     */
    public final void hideControls(final boolean immediate) {
        if (this.areControlsVisible) {
            this.uiHandler.removeMessages(1);
            this.uiHandler.removeMessages(2);
            this.lastFocusedView = this.getCurrentFocus();
            if (!immediate) {
                this.topBar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                this.playPauseButton.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                this.bottomPanel.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                this.controlPanel.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                this.optionsScrollView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                if (this.aspectRatioButton != null) {
                    this.aspectRatioButton.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                }
            }
            if (this.topBar != null) {
                this.topBar.setVisibility(View.INVISIBLE);
            }
            if (this.bottomPanel != null) {
                this.bottomPanel.setVisibility(View.INVISIBLE);
            }
            if (this.controlPanel != null) {
                this.controlPanel.setVisibility(View.INVISIBLE);
            }
            if (this.playPauseButton != null) {
                this.playPauseButton.setVisibility(View.INVISIBLE);
            }
            this.optionsScrollView.setVisibility(View.INVISIBLE);
            if (this.aspectRatioButton != null) {
                this.aspectRatioButton.setVisibility(View.INVISIBLE);
            }
            this.areControlsVisible = false;
            this.setFullscreen(true);
        }
    }

    /**
     * A nonzero timeout is stored and kept for later calls. With none stored, it picks 4000 ms
     * while playing or -1 (stay up) while paused. Message 2 is sent on every call. Message 1 is
     * reposted at the timeout unless it is -1, so each call restarts the countdown.
     */
    public final void showControls(final int timeout) {
        if (timeout != 0) {
            this.controlsTimeout = timeout;
        }
        if (this.controlsTimeout == 0) {
            this.controlsTimeout = this.isPlaying ? 4000 : -1;
        }
        this.uiHandler.sendEmptyMessage(2);
        if (!this.areControlsVisible) {
            this.areControlsVisible = true;
            if (this.playPauseButton != null) {
                this.playPauseButton.setVisibility(View.VISIBLE);
            }
            if (this.aspectRatioButton != null) {
                this.aspectRatioButton.setVisibility(View.VISIBLE);
            }
            ViewUtils.setVisibility(this.optionsScrollView, View.VISIBLE);
            if (this.topBar != null) {
                this.topBar.setVisibility(View.VISIBLE);
            }
            if (this.bottomPanel != null) {
                this.bottomPanel.setVisibility(View.VISIBLE);
            }
            if (this.controlPanel != null) {
                this.controlPanel.setVisibility(View.VISIBLE);
            }
            this.setFullscreen(false);
            this.setFullscreen(false);
            this.uiHandler.removeMessages(1);
        } else if (this.areControlsVisible) {
            this.uiHandler.removeMessages(1);
        }
        if (this.controlsTimeout != -1) {
            this.uiHandler.sendMessageDelayed(this.uiHandler.obtainMessage(1), this.controlsTimeout);
        }
        // Focus saved by hideControls is given back only if the view can still take focus, and is
        // then forgotten either way.
        if (this.lastFocusedView != null) {
            if (this.lastFocusedView.isFocusable()) {
                this.lastFocusedView.requestFocus();
            }
            this.lastFocusedView = null;
        }
    }

    @Override
    public void onClick(final View view) {
        // Option bar entries use their LabelInfo code as view id.
        if (view.getId() == 1) {
            getDisplayRotation();
            // At rotation 1 or 3 requests orientation 1; at rotation 0 requests 6; rotation 2
            // changes nothing.
            switch (getDisplayRotation()) {
                case 1:
                case 3: {
                    this.setRequestedOrientation(1);
                    return;
                }
                case 0: {
                    this.setRequestedOrientation(6);
                    return;
                }
            }
        } else if (view.getId() == 2) {
            // Muting saves stream 3's level and sets it to 0; unmuting restores that level and
            // copies it to savedVolume. The option bar is rebuilt so the icon matches.
            if (!this.isMuted) {
                this.volumeBeforeMute = this.audioManager.getStreamVolume(3);
                this.isMuted = true;
                this.audioManager.setStreamVolume(3, 0, 0);
            } else {
                this.savedVolume = this.volumeBeforeMute;
                this.isMuted = false;
                this.audioManager.setStreamVolume(3, this.volumeBeforeMute, 0);
            }
            this.populateOptionsBar(Boolean.FALSE);
        } else if (view.getId() == 9) {
            // Toggles the shared tint over the video, shows the matching message and rebuilds the
            // bar so the icon colour follows.
            if (!isHighlighted) {
                isHighlighted = true;
                this.tintOverlay.setBackgroundColor(this.getColor(2131100772));
                this.showInfoMessage(2131887394);
            } else {
                isHighlighted = false;
                this.tintOverlay.setBackgroundResource(0);
                this.showInfoMessage(2131887393);
            }
            this.populateOptionsBar(Boolean.FALSE);
        } else if (view.getId() == 7) {
            // The assignment inside the call flips showAllOptions and passes the new value, so
            // expanding also scrolls the bar; the controls are then kept up for 4000 ms.
            this.populateOptionsBar(this.showAllOptions = !this.showAllOptions);
            this.showControls(4000);
        } else if (view.getId() == 2131296881) {
            return;
        } else {
            if (view.getId() == 2131297126) {
                if (this.videoView.getmMediaPlayer() != null) {
                    // Play/pause goes through the session hooks so isPlaying stays in step with
                    // the player.
                    if (this.isPlaying) {
                        this.onSessionStart();
                    } else {
                        this.onSessionStop();
                    }
                }
            } else if (view.getId() == 2131297127) {
                final MediaVideoView videoView = this.videoView;
                if (videoView != null) {
                    // aspectRatioIndex cycles 0 to 6 and is tracked separately from the video
                    // view's own mode cycle below.
                    if (this.aspectRatioIndex < 6) {
                        ++this.aspectRatioIndex;
                    } else {
                        this.aspectRatioIndex = 0;
                    }
                    // The view's index cycles through six render modes; example: from 5 it wraps
                    // to 0. Modes 0 to 3 show a string resource, while 4 and 5 show literal ratio
                    // text for 1000 ms.
                    videoView.frameSkip = (videoView.frameSkip + 1) % 6;
                    videoView.aspectRatioMode = MediaVideoView.renderModes[videoView.frameSkip];
                    if (videoView.renderView != null) {
                        videoView.renderView.setAspectRatio(videoView.aspectRatioMode);
                    }
                    final int aspectRatioMode = videoView.aspectRatioMode;
                    if (aspectRatioMode == 0) {
                        showInfoMessage(2131887199);
                    } else if (aspectRatioMode == 1) {
                        showInfoMessage(2131887197);
                    } else if (aspectRatioMode == 2) {
                        showInfoMessage(2131887415);
                    } else if (aspectRatioMode == 3) {
                        showInfoMessage(2131887525);
                    } else if (aspectRatioMode == 4) {
                        ViewUtils.setVisibility(infoOverlay, View.VISIBLE);
                        primaryInfoText.setVisibility(View.VISIBLE);
                        primaryInfoText.setText("16:9");
                        uiHandler.removeMessages(3);
                        uiHandler.sendEmptyMessageDelayed(3, 1000L);
                    } else if (aspectRatioMode == 5) {
                        ViewUtils.setVisibility(infoOverlay, View.VISIBLE);
                        primaryInfoText.setVisibility(View.VISIBLE);
                        primaryInfoText.setText("4:3");
                        uiHandler.removeMessages(3);
                        uiHandler.sendEmptyMessageDelayed(3, 1000L);
                    }
                    final SharedPreferences.Editor edit = this.localPrefs.edit();
                    // Saved per file and per rotation; example key: "/a.mp4video_ratio1" for path
                    // "/a.mp4" at rotation 1.
                    edit.putInt(this.currentPath + "video_ratio" + getDisplayRotation(), aspectRatioMode);
                    edit.apply();
                    this.showControls(0);
                }
            } else {
                view.getId();
            }
        }
    }

    /**
     * At the end of the video the paused state is published and the controls stay on screen.
     */
    @Override
    public final void onCompletion(final IntrfceMediaPlayer intrfceMediaPlayer) {
        this.updateMediaSessionState();
        this.showControls(-1);
    }

    @Override
    public final void onPrepared(final IntrfceMediaPlayer intrfceMediaPlayer) {
        if (this.uiHandler != null) {
            this.isPrepared = true;
            this.uiHandler.removeMessages(56);
            this.uiHandler.sendEmptyMessageDelayed(56, 400L);
            this.uiHandler.removeMessages(57);
            this.uiHandler.sendEmptyMessageDelayed(57, 0L);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (this.headsetReceiver != null) {
                this.unregisterReceiver(this.headsetReceiver);
            }
            new MediaLoaderTask(this, (byte) 0).run();
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        try {
            this.playlist = this.loadPlaylistFromIntent();
            if (this.playlist != null && this.playlist.size() > 0) {
                this.currentPath = (String) this.playlist.get(this.currentIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(2131623949, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            // This item id leaves through finishWithOrientationReset, so the orientation lock is
            // released first.
            this.finishWithOrientationReset();
        } else if (menuItem.getItemId() == 2131296360) {
            try {
                final ArrayList list = new ArrayList();
                // Sharing wraps the current entry in a MediaFile and passes its path list to
                // FileUtils.shareVideos; failures are only logged.
                list.add(new MediaFile((String) this.playlist.get(this.currentIndex)));
                if (list.size() >= 1) {
                    final ArrayList paths = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        final MediaFile mediaFile = (MediaFile) list.get(i);
                        try {
                            paths.add(mediaFile.path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    FileUtils.shareVideos(this, paths);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            final int itemId = menuItem.getItemId();
            int index = -1;
            if (itemId == 2131296361) {
                final MediaVideoView videoView = this.videoView;
                if (videoView != null) {
                    try {
                        if (videoView.mediaPlayer != null) {
                            final StringBuilder sb = new StringBuilder();
                            // The aspect ratio in brackets is added only when either sample-aspect
                            // value is above 1.
                            sb.append(videoView.getContext().getString(2131887474) + " : " + videoView.videoWidth + " x " + videoView.videoHeight);
                            if (videoView.videoSarNum > 1 || videoView.videoSarDen > 1) {
                                Appender.append(sb, "[", videoView.videoSarNum, ":", videoView.videoSarDen);
                                sb.append("]");
                            }
                            sb.append(System.getProperty("line.separator"));
                            sb.append(System.getProperty("line.separator"));
                            sb.append(videoView.getContext().getString(2131887157) + " : " + MediaVideoView.formatTime(videoView.mediaPlayer.getDuration()));
                            sb.append(System.getProperty("line.separator"));
                            sb.append(System.getProperty("line.separator"));
                            sb.append(videoView.getContext().getString(2131887242) + " : " + videoView.videoPath);
                            sb.append(System.getProperty("line.separator"));
                            sb.append(System.getProperty("line.separator"));
                            final String videoPath = videoView.videoPath;
                            String fileSize = null;
                            if (videoPath != null) {
                                final File file = new File(videoPath);
                                if (file.exists()) {
                                    fileSize = DataConverter.formatFileSize(file.length());
                                }
                            }
                            if (fileSize != null) {
                                sb.append(videoView.getContext().getString(2131887513) + " : " + fileSize);
                                sb.append(System.getProperty("line.separator"));
                                sb.append(System.getProperty("line.separator"));
                            }
                            final String videoPath2 = videoView.videoPath;
                            String format = null;
                            if (videoPath2 != null) {
                                final File file2 = new File(videoPath2);
                                if (file2.exists()) {
                                    final Date date = new Date(file2.lastModified());
                                    // The date of last change is formatted as "MMM dd,yyyy" in
                                    // English, whatever the device locale.
                                    format = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH).format(date);
                                }
                            }
                            if (format != null) {
                                sb.append(videoView.getContext().getString(2131887144) + " : " + format);
                                sb.append(System.getProperty("line.separator"));
                            }
                            final IntrfceTrackInfo[] trackInfo = videoView.mediaPlayer.getTrackInfo();
                            if (trackInfo != null) {
                                for (final IntrfceTrackInfo intrfceTrackInfo : trackInfo) {
                                    // index starts at -1, so the first track is numbered 0 in the
                                    // text.
                                    ++index;
                                    sb.append(System.getProperty("line.separator"));
                                    sb.append(System.getProperty("line.separator"));
                                    final int trackType = intrfceTrackInfo.getTrackType();
                                    try {
                                        sb.append(videoView.getContext().getString(2131887300, index));
                                    } catch (Exception ex2) {
                                        ex2.printStackTrace();
                                    }
                                    sb.append(" ");
                                    final Context context = videoView.getContext();
                                    String typeName;
                                    // Track types 1, 2 and 5 each get their own label string; any
                                    // other type uses a fallback string.
                                    if (trackType != 1) {
                                        if (trackType != 2) {
                                            if (trackType != 5) {
                                                typeName = context.getString(2131887544);
                                            } else {
                                                typeName = context.getString(2131887299);
                                            }
                                        } else {
                                            typeName = context.getString(2131886755);
                                        }
                                    } else {
                                        typeName = context.getString(2131887693);
                                    }
                                    sb.append(typeName);
                                    sb.append(", ");
                                    String language = intrfceTrackInfo.getLanguage();
                                    if (TextUtils.isEmpty(language)) {
                                        // An empty or missing language is shown as "und".
                                        language = "und";
                                    }
                                    sb.append(language);
                                    sb.append(", ");
                                    final IntrfceMediaFormat format2 = intrfceTrackInfo.getFormat();
                                    // Codec details appear only for abMediaFormat. Type 1 adds
                                    // codec, resolution and frame rate; type 2 adds codec, sample
                                    // rate, channels and bit rate; other types add nothing.
                                    if (format2 != null && format2 instanceof abMediaFormat) {
                                        if (trackType != 1) {
                                            if (trackType == 2) {
                                                sb.append(format2.getString("codec-long-name-ui"));
                                                sb.append(", ");
                                                sb.append(format2.getString("sample-rate-ui"));
                                                sb.append(", ");
                                                sb.append(format2.getString("channel-ui"));
                                                sb.append(", ");
                                                sb.append(format2.getString("bit-rate-ui"));
                                            }
                                        } else {
                                            sb.append(format2.getString("codec-long-name-ui"));
                                            sb.append(", ");
                                            sb.append(format2.getString("resolution-ui"));
                                            sb.append(", ");
                                            sb.append(format2.getString("frame-rate-ui"));
                                        }
                                    }
                                }
                            }
                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(videoView.activity);
                            alertDialogBuilder.setTitle(2131887295);
                            alertDialogBuilder.setMessage(sb);
                            alertDialogBuilder.setPositiveButton(2131886846, new DialogDismissListener((byte) 0));
                            alertDialogBuilder.create().show();
                        }
                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                }
            } else if (itemId == 2131296324) {
                final ArrayList list = new ArrayList();
                // A single shared stream leaves the playlist empty; startFileAccess then shows its
                // "no file selected" toast.
                if (!this.playlist.isEmpty()) {
                    list.add((String) this.playlist.get(this.currentIndex));
                }
                MediaUtils.startFileAccess(this, MediaUtils.getIdsForFilePaths(this, list, 113), 113);
            } else if (itemId == 2131297510) {
                try {
                    // Playback is paused while the audio track dialog is open, and the earlier
                    // state is kept in wasPlayingBeforeSeek.
                    this.wasPlayingBeforeSeek = this.isPlaying;
                    if (this.wasPlayingBeforeSeek) {
                        this.onSessionStart();
                    }
                    final MediaVideoView videoView2 = this.videoView;
                    IntrfceTrackInfo[] array = null;
                    if (videoView2 != null) {
                        array = videoView2.getTrackInfo();
                    }
                    final ArrayList list2 = new ArrayList();
                    if (array != null) {
                        int trackIndex = 0;
                        for (int length = array.length, i = 0; i < length; ++i) {
                            final IntrfceTrackInfo intrfceTrackInfo2 = array[i];
                            // Only type 2 tracks are listed, but each keeps its index in the full
                            // track array. Example: types [1, 2, 2] yield entries 1 and 2.
                            if (intrfceTrackInfo2.getTrackType() == 2) {
                                list2.add(new TrackEntry(trackIndex, intrfceTrackInfo2));
                            }
                            ++trackIndex;
                        }
                    }
                    final MediaVideoView currentView = this.videoView;
                    abMediaPlayer player;
                    int selectedTrack;
                    if (currentView != null && (player = FileUtils2.asMediaPlayer(currentView.mediaPlayer)) != null) {
                        selectedTrack = player.getSelectedTrack(2);
                    } else {
                        selectedTrack = -1;
                    }
                    final String[] languages = new String[list2.size()];
                    int position = 0;
                    final Iterator iterator = list2.iterator();
                    while (iterator.hasNext()) {
                        final TrackEntry trackEntry = (TrackEntry) iterator.next();
                        // Turns the player's selected track into a position in the filtered list;
                        // example: selected 2 among entries 1 and 2 checks position 1. No match
                        // leaves index at -1, so nothing is checked.
                        if (trackEntry.trackIndex == selectedTrack) {
                            index = position;
                        }
                        languages[position] = trackEntry.trackInfo.getLanguage();
                        ++position;
                    }
                    final AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
                    alertDialogBuilder2.setTitle(2131887536);
                    final TrackListAdapter listAdapter = new TrackListAdapter(this, list2, (byte) 0);
                    // The adapter shows the languages; the checked row is the selected track.
                    alertDialogBuilder2.setSingleChoiceItems(listAdapter, index, new TrackSelectListener(this, (byte) 0));
                    final Dialog dialog = alertDialogBuilder2.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOwnerActivity(this);
                    dialog.setOnDismissListener(new app.callbacks.PlayerDismissListener(this));
                    dialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Every branch falls through to the superclass, which also handles items not matched here.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        if (this.gestureListener == null) {
            this.gestureListener = new ViewGestureListener(this, (byte) 0);
            this.gestureDetector = new GestureDetector(this, (GestureDetector.OnGestureListener) this.gestureListener);
        }
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (this.screenSize == 0) {
            this.screenSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        float deltaY;
        float deltaX;
        // Deltas are measured from the current reference point, and are both 0 when no touch is
        // active.
        if (this.touchStartX != -1.0f && this.touchStartY != -1.0f) {
            deltaY = motionEvent.getRawY() - this.touchStartY;
            deltaX = motionEvent.getRawX() - this.touchStartX;
        } else {
            deltaX = (deltaY = 0.0f);
        }
        // Both deltas 0 give NaN, which fails the abs > 2 test below; a pure vertical move gives
        // Infinity, which passes it.
        final float abs = Math.abs(deltaY / deltaX);
        // Horizontal distance in centimetres.
        final float deltaCm = deltaX / displayMetrics.xdpi * 2.54f;
        if (this.gestureDetector != null) {
            // The gesture detector sees every event before this method's own handling.
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        switch (motionEvent.getAction() & 0xFF) {
            // Touch-down resets the threshold, reference point and gesture, records volume and
            // start position, and marks edge starts. Example: at density 3, the top 72 px set
            // isTopEdgeTouch, and the bottom 72 px or 36 px at either side set isEdgeTouch.
            case 0: {
                this.seekThresholdValue = 0.05;
                this.touchStartY = motionEvent.getRawY();
                this.savedVolume = this.audioManager.getStreamVolume(3);
                this.touchMode = 0;
                this.touchStartX = motionEvent.getRawX();
                final float edgeSize = 24.0f * displayMetrics.density;
                if (motionEvent.getRawY() < edgeSize) {
                    this.isTopEdgeTouch = true;
                }
                if (displayMetrics.heightPixels - motionEvent.getRawY() < edgeSize || motionEvent.getRawX() < edgeSize / 2.0f || motionEvent.getRawX() > displayMetrics.widthPixels - edgeSize / 2.0f) {
                    this.isEdgeTouch = true;
                }
                this.lastSeekPosition = this.getCurrentPlaybackPosition();
                break;
            }
            case 5: {
                // A second finger blocks move handling and clears the gesture until release.
                this.isMultiTouch = true;
                this.touchMode = 0;
                break;
            }
            case 4: {
                return true;
            }
            case 1: {
                // Release clears edge flags and multi-touch and restores any volume silenced for
                // seeking. A horizontal drag is committed from lastSeekPosition before the
                // reference point is cleared.
                this.isTopEdgeTouch = false;
                this.isEdgeTouch = false;
                this.setMuted(false);
                if (this.touchMode == 3) {
                    this.seekByDrag(this.lastSeekPosition, deltaCm, true);
                    this.touchMode = 0;
                }
                this.touchStartX = -1.0f;
                this.touchStartY = -1.0f;
                this.isMultiTouch = false;
                break;
            }
            case 2: {
                if (!this.isMultiTouch) {
                    // A mostly vertical move must still pass the threshold. Example: screenSize
                    // 1080 needs 54 px for the first step and then 10.8 px per step, each measured
                    // from the last step's point.
                    if (this.touchMode != 3 && abs > 2.0f) {
                        if (Math.abs(deltaY / this.screenSize) < this.seekThresholdValue) {
                            return false;
                        }
                        if (this.seekThresholdValue == 0.05) {
                            this.seekThresholdValue = 0.01;
                        }
                        this.touchStartY = motionEvent.getRawY();
                        this.touchStartX = motionEvent.getRawX();
                        // Right part of the screen: volume.
                        if (!this.isEdgeTouch && !this.isTopEdgeTouch && (int) this.touchStartX > displayMetrics.widthPixels * 4 / 7) {
                            // The drag amount only supplies the direction: each accepted move
                            // changes volumeStep by one. From 0 it is first set to 1, so
                            // decrementing never goes below 0.
                            if (this.touchMode == 0 || this.touchMode == 1) {
                                float volumeDelta = deltaY / this.screenSize;
                                final int maxVolume = this.maxVolume;
                                volumeDelta = -(volumeDelta * maxVolume);
                                // A drag starts from the stream's level when keys or mute have
                                // changed it since the last step; a boost above the maximum stays.
                                if (this.touchMode == 0 && Math.min(this.volumeStep, maxVolume) != this.audioManager.getStreamVolume(3)) {
                                    this.volumeStep = this.audioManager.getStreamVolume(3);
                                }
                                if (this.volumeStep == 0) {
                                    this.volumeStep = 1;
                                }
                                if (volumeDelta > 0.0f) {
                                    ++this.volumeStep;
                                } else {
                                    --this.volumeStep;
                                }
                                // Capped at twice the maximum, so example: max 15 allows steps up
                                // to 30.
                                this.volumeStep = Math.min(this.volumeStep, maxVolume * 2);
                                if (this.isMuted) {
                                    this.isMuted = false;
                                    this.populateOptionsBar(Boolean.FALSE);
                                }
                                int boosted = 0;
                                final int maxVolume2 = this.maxVolume;
                                // Up to the maximum, the level is applied and retried with flag 8
                                // if the stream did not take it. Above the maximum, the label
                                // reads e.g. "15 + 3" for step 18 on max 15.
                                if (this.volumeStep <= maxVolume2) {
                                    if (this.volumeStep != this.audioManager.getStreamVolume(3)) {
                                        try {
                                            this.audioManager.setStreamVolume(3, this.volumeStep, 0);
                                            if (this.audioManager.getStreamVolume(3) != this.volumeStep) {
                                                this.audioManager.setStreamVolume(3, this.volumeStep, 8);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                } else {
                                    if (this.volumeStep != this.audioManager.getStreamVolume(3)) {
                                        try {
                                            this.audioManager.setStreamVolume(3, this.volumeStep, 0);
                                        } catch (Exception ex2) {
                                            ex2.printStackTrace();
                                        }
                                    }
                                    boosted = 1;
                                }
                                this.touchMode = 1;
                                final Spanned fromHtml = Html.fromHtml(new StringBuilder()
                                        .append(this.getString(boosted != 0 ? 2131887699 : 2131887698))
                                        .append(boosted != 0
                                                ? " : " + this.maxVolume + "<font color='red'> + " + (this.volumeStep - this.maxVolume) + "</font>"
                                                : " : " + this.volumeStep).toString(), 63);
                                ViewUtils.setVisibility(this.statusView, View.VISIBLE);
                                this.feedbackIcon.setImageResource(2131231132);
                                this.feedbackIcon.setVisibility(View.VISIBLE);
                                this.feedbackText.setVisibility(View.VISIBLE);
                                this.feedbackText.setText(fromHtml);
                                // Message 33 is pushed back to 1000 ms after the latest change,
                                // replacing any pending copy.
                                this.uiHandler.removeMessages(33);
                                this.uiHandler.sendEmptyMessageDelayed(33, 1000L);
                            }
                            this.hideControls(true);
                        }
                        // Left part of the screen: brightness.
                        if (!this.isEdgeTouch && !this.isTopEdgeTouch && (int) this.touchStartX < displayMetrics.widthPixels * 3 / 7) {
                            if (this.touchMode == 0 || this.touchMode == 2) {
                                // On the first brightness drag, a window value of -1 (follow the
                                // system) is replaced by the system setting over 255. Example: 153
                                // becomes 0.6. A window value of exactly 0.6 is also re-read.
                                if (this.isBrightnessInit) {
                                    final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
                                    float screenBrightness;
                                    if ((screenBrightness = attributes.screenBrightness) == -1.0f) {
                                        screenBrightness = 0.6f;
                                    }
                                    if (screenBrightness == 0.6f) {
                                        try {
                                            screenBrightness = Settings.System.getInt(this.getContentResolver(), "screen_brightness") / 255.0f;
                                        } catch (Exception ex3) {
                                            ex3.printStackTrace();
                                        }
                                    }
                                    attributes.screenBrightness = screenBrightness;
                                    this.getWindow().setAttributes(attributes);
                                    this.isBrightnessInit = false;
                                }
                                this.touchMode = 2;
                                // Dragging up brightens. Example: screenSize 1080 and deltaY -108
                                // add 0.1; the result is clamped to 0.01..1 and saved app-wide for
                                // the next launch.
                                final float brightnessDelta = -(deltaY / this.screenSize);
                                final WindowManager.LayoutParams attributes2 = this.getWindow().getAttributes();
                                final float screenBrightness2 = Math.min(Math.max(attributes2.screenBrightness + brightnessDelta, 0.01f), 1.0f);
                                MyApplication.instance.lastBrightness = screenBrightness2;
                                if (screenBrightness2 != -1.0f) {
                                    final WindowManager.LayoutParams attributes3 = this.getWindow().getAttributes();
                                    attributes3.screenBrightness = screenBrightness2;
                                    this.getWindow().setAttributes(attributes3);
                                }
                                // Shown as a percentage; example: 0.6 displays 60.
                                final int round = Math.round(screenBrightness2 * 100.0f);
                                final String string = this.getString(2131886829) + " : " + round;
                                ViewUtils.setVisibility(this.statusView, View.VISIBLE);
                                this.feedbackIcon.setImageResource(2131231022);
                                this.feedbackIcon.setVisibility(View.VISIBLE);
                                this.feedbackText.setVisibility(View.VISIBLE);
                                this.feedbackText.setText(string);
                                this.uiHandler.removeMessages(33);
                                this.uiHandler.sendEmptyMessageDelayed(33, 1000L);
                            }
                            this.hideControls(true);
                        }
                    } else if (!(Math.abs(deltaCm) < 1.0f) && !this.isEdgeTouch) {
                        this.setMuted(true);
                        this.seekByDrag(this.lastSeekPosition, deltaCm, false);
                        if (!this.areControlsVisible) {
                            this.hideControls(true);
                        }
                    }
                }
                break;
            }
        }
        // Returns true once any gesture has claimed the touch.
        return this.touchMode != 0;
    }

    @Override
    public final void onStart() {
        super.onStart();
        final MediaVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.restoreAfterRender();
            if (this.videoView.autoPlayEnabled) {
                this.videoView.start3();
            }
        }
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(58);
            this.uiHandler.sendMessageDelayed(this.uiHandler.obtainMessage(58), 300L);
        }
    }

    @Override
    public final void onStop() {
        try {
            if (this.videoView != null && this.videoView.mediaPlayer != null && this.videoView.isPlayerValid()) {
                final MediaVideoView videoView = this.videoView;
                videoView.autoPlayEnabled = videoView.isPlaying();
                videoView.pendingSeekPosition = videoView.mediaPlayer.getCurrentPosition();
            }
            this.hideControls(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onStop();
    }

    /**
     * true silences stream 3 unless the user already muted it, and sets wasMuted. false restores
     * savedVolume only when wasMuted is set. A user mute is left alone both ways.
     */
    public final void setMuted(final boolean mute) {
        try {
            if (mute) {
                if (!this.isMuted) {
                    this.wasMuted = true;
                    if (this.audioManager.getStreamVolume(3) != 0) {
                        this.audioManager.setStreamVolume(3, 0, 0);
                    }
                    return;
                }
            } else if (this.wasMuted) {
                this.wasMuted = false;
                this.audioManager.setStreamVolume(3, (int) this.savedVolume, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ignored within 200 ms of the last accepted call. Example: at position 5000, +10000 seeks to
     * 15000; a second call more than 200 ms later seeks to 25000, from seekOffset rather than the
     * player.
     */
    public final void seekRelative(final long offset) {
        if (this.videoView.getmMediaPlayer() != null) {
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            if (elapsedRealtime - this.lastSeekUpdateTime > 200L) {
                this.lastSeekUpdateTime = elapsedRealtime;
                long target;
                if (this.seekOffset == 0L) {
                    target = this.videoView.getmMediaPlayer().getCurrentPosition() + offset;
                    this.seekOffset = target;
                } else {
                    target = this.seekOffset + offset;
                    this.seekOffset = target;
                }
                this.seekToPosition(target, this.videoView.getmMediaPlayer().getDuration());
            }
        }
    }

    /**
     * Records the target and the player's current position so getCurrentPlaybackPosition reports
     * the target until playback passes it. seekTo is skipped when the duration is 0 or less, or
     * when the target equals the last request.
     */
    public final void seekToPosition(final long seekTarget, final long duration) {
        if (this.videoView.getmMediaPlayer() != null) {
            this.seekTarget = seekTarget;
            this.seekBasePosition = this.videoView.getmMediaPlayer().getCurrentPosition();
            if (duration > 0L && this.lastSeekRequest != seekTarget) {
                this.videoView.getmMediaPlayer().seekTo(seekTarget);
                this.lastSeekRequest = (float) seekTarget;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final String s) {
        if (!this.isFinishing() && s != null && s.equals("filedel")) {
            try {
                this.playlist.remove(this.currentIndex);
                if (this.playlist.size() < 1) {
                    this.finish();
                } else {
                    --this.currentIndex;
                    this.finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayStateChanged(final VideoPlayStateEvent videoPlayStateEvent) {
        // Returns when finishing or without a handler. Otherwise message 59 is reposted after 300
        // ms, so a burst of events leads to one update.
        Label_0043:
        {
            if (!this.isFinishing()) {
                if (this.uiHandler != null) {
                    break Label_0043;
                }
            }
            return;
        }
        this.uiHandler.removeMessages(59);
        this.uiHandler.sendMessageDelayed(this.uiHandler.obtainMessage(59), 300L);
    }

    /**
     * Shows two lines in the info overlay and reposts message 3 after 500 ms.
     */
    public final void showTimeMessage(final String textView, final String s) {
        ViewUtils.setVisibility(this.infoOverlay, View.VISIBLE);
        this.primaryInfoText.setVisibility(View.VISIBLE);
        this.primaryInfoText.setText(textView);
        this.secondaryInfoText.setVisibility(View.VISIBLE);
        this.secondaryInfoText.setText(s);
        this.uiHandler.removeMessages(3);
        this.uiHandler.sendEmptyMessageDelayed(3, 500L);
    }

    /**
     * Shows one string resource in the info overlay and reposts message 3 after 1000 ms.
     */
    public final void showInfoMessage(final int textView) {
        ViewUtils.setVisibility(this.infoOverlay, View.VISIBLE);
        this.primaryInfoText.setVisibility(View.VISIBLE);
        this.primaryInfoText.setText(textView);
        this.uiHandler.removeMessages(3);
        this.uiHandler.sendEmptyMessageDelayed(3, 1000L);
    }

    /**
     * Builds the playlist from the intent and sets currentIndex. A null intent finishes the
     * activity and returns null; an intent without an action returns null; unknown actions give an
     * empty list with index 0.
     */
    public final ArrayList loadPlaylistFromIntent() {
        final Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
            return null;
        }
        if (intent.getAction() == null) {
            return null;
        }
        final ArrayList list = new ArrayList();
        final String action = intent.getAction();
        int index = 0;
        switch (action) {
            case "android.intent.action.SEND":
                // SEND only sets currentUri and leaves the list empty, so SDpermissionReq later
                // plays the URI.
                this.currentUri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                break;
            case "android.intent.action.VIEW": {
                final Uri data = intent.getData();
                if (data != null) {
                    final String path = FileUtils.getPathFromUri(this, data);
                    if (path != null) {
                        final File parentFile = new File(path).getParentFile();
                        if (parentFile != null && parentFile.isDirectory()) {
                            // Play all media files of the opened file's folder.
                            final String[] folders = {parentFile.getAbsolutePath()};
                            final ArrayList scanFiles = new ArrayList();
                            // The filter is told whether hidden files should be shown, as set in
                            // PlayerSettings.
                            final MediaFileFilter mediaFileFilter = new MediaFileFilter(PlayerSettings.getInstance(this).showHidden());
                            for (final String folder : folders) {
                                final File file = new File(folder);
                                if (file.exists()) {
                                    if (file.isDirectory()) {
                                        final File[] files = file.listFiles();
                                        if (files != null) {
                                            for (final File child : files) {
                                                if (mediaFileFilter.accept(child)) {
                                                    try {
                                                        if (child.exists() && child.isFile()) {
                                                            scanFiles.add(child.getPath());
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    } else if (mediaFileFilter.accept(file) && file.isFile()) {
                                        scanFiles.add(file.getPath());
                                    }
                                }
                            }
                            if (scanFiles.size() > 1) {
                                // Sorted only when there is more than one file. Example: opening
                                // b.mp4 in a folder of a.mp4, b.mp4 and c.mp4 gives all three
                                // files with index 1.
                                Collections.sort(scanFiles, String.CASE_INSENSITIVE_ORDER);
                            }
                            if (scanFiles.size() > 1) {
                                list.addAll(scanFiles);
                                final int found = scanFiles.indexOf(path);
                                if (found != -1) {
                                    index = found;
                                }
                                break;
                            }
                            // A folder holding only the opened file, or none that pass the filter,
                            // yields a one-entry list with the resolved path.
                            list.add(path);
                            break;
                        }
                        list.add(path);
                        break;
                    }
                    // When no file path resolves, the raw data string is played instead.
                    final String dataString = intent.getDataString();
                    if (dataString != null) {
                        list.add(dataString);
                    }
                }
                break;
            }
            case "android.intent.action.SEND_MULTIPLE": {
                final ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
                // Each shared stream becomes a resolved path; one that does not resolve may leave
                // a null entry.
                for (int size = parcelableArrayListExtra.size(), i = 0; i < size; ++i) {
                    list.add(FileUtils.getPathFromUri(this, (Uri) parcelableArrayListExtra.get(i)));
                }
                break;
            }
            default:
                break;
        }
        this.currentIndex = index;
        return list;
    }

    /**
     * Stores the audio track under the current path plus "audio_track"; does nothing before
     * localPrefs exists.
     */
    public final void saveAudioTrack(final int track) {
        if (this.localPrefs == null) {
            return;
        }
        final SharedPreferences.Editor edit = this.localPrefs.edit();
        edit.putInt(this.currentPath + "audio_track", track);
        edit.apply();
    }

    /**
     * Rebuilds the option bar from its LabelInfo list: rotate and mute, with the mute icon
     * following isMuted. When scrollOptions is true, a scroll runnable is posted after 200 ms.
     */
    public final void populateOptionsBar(final Boolean scrollOptions) {
        final ArrayList<LabelInfo> list = new ArrayList<LabelInfo>();
        list.add(new LabelInfo(this.getString(2131887477), 1, 2131231151));
        list.add(new LabelInfo(this.getString(2131887384), 2, this.isMuted ? 2131231322 : 2131231323));
        this.trackOptionsContainer.removeAllViews();

        for (int i = 0; i < list.size(); ++i) {
            // Hides middle entries unless showAllOptions is set; with two entries, both always
            // pass.
            if (this.showAllOptions || i <= 2 || i >= list.size() - 1) {
                final LabelInfo labelInfo = list.get(i);
                final View inflate = this.getLayoutInflater().inflate(2131492999, this.trackOptionsContainer, false);
                final byte code = labelInfo.code;
                // The view id is the entry's code, which is how onClick tells option entries
                // apart.
                inflate.setId(code);
                inflate.setOnClickListener(this);
                if (this.showAllOptions) {
                    ((TextView) inflate.findViewById(2131297487)).setText(labelInfo.label);
                }
                final ImageView imageView = inflate.findViewById(2131296891);
                imageView.setImageDrawable(ContextCompat.getDrawable(this, labelInfo.count));
                // Green marks an active toggle, either mute or the tint; all others are white.
                if ((this.isMuted && code == 2) || (isHighlighted && code == 9)) {
                    imageView.setColorFilter(Color.parseColor("#00ff00"));
                } else {
                    imageView.setColorFilter(Color.WHITE);
                }
                this.trackOptionsContainer.addView(inflate);
            }
        }

        if (scrollOptions) {
            this.optionsScrollView.postDelayed(new RunnableTask2(this, (byte) 2), 200L);
        }
    }

    /**
     * Registered statically elsewhere, not from this activity.
     */
    public static class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Only media-button intents are inspected; the key code is read from their key-event
            // extra.
            if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
                ((KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT")).getKeyCode();
            }
        }
    }
}
