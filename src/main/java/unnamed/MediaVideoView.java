/*
 * A video view that owns at most one player at a time and sets its render surface, audio focus and
 * mirroring. setVideoPath or setVideoURI stores the URI. openVideo releases the old player, asks
 * for audio focus and starts a "vv-open" thread that carries a fresh openToken. release detaches
 * the player and frees it on a "vv-release" thread. start3, pause and the seek methods call the
 * player only when isPlayerValid holds; start3 and pause also record the requested state in
 * targetState, and each of these calls runs the playback sync runnable when one is set. setRender
 * swaps the child render view and passes it the stored aspect ratio and sizes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.admob.ads.media.player.abMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceTrackInfo;
import com.admob.ads.media.player.main.TextureMediaPlayer;

import java.lang.reflect.Method;
import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.act.PermissionActivityWithEventBus;

public final class MediaVideoView extends BaseMediaView {
    /**
     * Used as the context when a player is set up, and as the source of the application context
     * for the open thread.
     */
    public final PermissionActivityWithEventBus activity;
    /**
     * Null when render mode 0 is chosen; setRenderView is the only place that replaces it.
     */
    public VideoSurface renderView;
    /**
     * applyMirrorScale needs both video sizes above zero; until they are set, the SurfaceControl
     * transform is skipped.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * setRenderView hands surfaceWidth/surfaceHeight to setVideoSize and videoSarNum/videoSarDen
     * to setSurfaceSize, and only when both values of a pair are positive.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    public int videoSarNum;
    public int videoSarDen;
    public View snackBarView;
    /**
     * isPlayerValid treats -1, 0 and 1 as unusable. start3 sets 3 and pause sets 4, and only while
     * the player is valid; release resets it to 0.
     */
    public int currentState = 0;
    /**
     * Records the requested state even when no valid player exists: 3 after start3, 4 after pause.
     * Only release(true) clears it to 0.
     */
    public int targetState = 0;

    public final PlayerSettings settings;


    public String getVideoPath(){return videoPath;}
    public void setSubTitleView(TextView textView){
        subTitleView = textView;
    }

    public TextView subTitleView;

    public String  videoPath;

    /**
     * The subtitle text is cleared first, so a cue from the previous media does not stay on
     * screen. The path is then parsed as a URI.
     */
    public void setVideoPath(String path) {
        if(subTitleView != null)
            subTitleView.setText("");
        videoPath = path;
        setVideoURI(Uri.parse(path));
    }

    /**
     * openVideo does nothing while this is null. attachPlayerListeners binds the player through
     * it, and without it the player's display is set to null.
     */
    public DisplayProxy displayProxy = null;
    public IntrfceMediaPlayer mediaPlayer = null;
    /**
     * When release finds this above 0, it resets it and pushes 0 to the proxy's surface.
     */
    public float volume = 0f;
    /**
     * Bound to the main looper; MessageCallback handles its messages. release posts a delayed task
     * here, and restoreAfterRender schedules message 34.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper(), new MessageCallback(this, (byte) 0));
    /**
     * A new object for each openVideo call, passed to the open thread; release sets it to null.
     */
    public Object openToken;
    public boolean openPending = false;
    /**
     * Caches the reflection lookup for the whole process, so the lookup is attempted at most once.
     */
    public static boolean reflectionInitialized;
    public static Method setMatrixMethod;
    public static Method setPositionMethod;
    /**
     * aspectRatioMode starts at the first entry, 0.
     */
    public static final int[] renderModes = new int[]{ 0, 1, 2, 3, 4, 5 };
    /**
     * Returns false without calling the player when the player is missing or its state is -1, 0 or
     * 1.
     */
    public final boolean isPlaying() {
        return isPlayerValid() && mediaPlayer.isPlaying();
    }
    /**
     * Returns 1.0 when there is no player or the player is not an abMediaPlayer.
     */
    public float getSpeed() {
        if (mediaPlayer != null) {
            if (mediaPlayer instanceof abMediaPlayer) {
                abMediaPlayer b = (abMediaPlayer)mediaPlayer;
                return b.getSpeed();
            }
        }
        return 1.0f;
    }

    public void setPitch(float value) {
        if (mediaPlayer != null) {
            if (mediaPlayer instanceof abMediaPlayer) {
                abMediaPlayer b = (abMediaPlayer)mediaPlayer;
                b.setPitch(value);
            }
        }
    }

    /**
     * The sync runnable runs whenever a player exists, even when the player type cannot take the
     * speed.
     */
    public void setSpeed(float value) {
        if (mediaPlayer != null) {
            if (mediaPlayer instanceof abMediaPlayer) {
                abMediaPlayer b = (abMediaPlayer)mediaPlayer;
                b.setSpeed(value);
            }
            if (playbackSyncRunnable != null) playbackSyncRunnable.run();
        }
    }

    public AudioFocusRequest audioFocusRequest;
    public final AudioManager audioManager;
    public final AudioFocusListener afl = new AudioFocusListener(this);
    public boolean audioFocusGranted = false;

    // Looks up the hidden SurfaceControl.Transaction matrix/position methods once.
    public static boolean isSetMatrixSupported() {
        // Below API 29 it returns false and leaves the cache untouched, because
        // SurfaceControl.Transaction does not exist there.
        if (Build.VERSION.SDK_INT < 29) return false;

        // The flag is set before the lookup, so a failed lookup leaves both methods null and every
        // later call returns false without trying again.
        if (!reflectionInitialized) {
            reflectionInitialized = true;
            try {
                setMatrixMethod = SurfaceControl.Transaction.class.getMethod(
                        "setMatrix", SurfaceControl.class, float.class, float.class, float.class, float.class);
                // From API 33 the position is set through WindowCompatHelper, so the reflective
                // setPosition is looked up only on older versions.
                if (Build.VERSION.SDK_INT < 33) {
                    setPositionMethod = SurfaceControl.Transaction.class.getMethod(
                            "setPosition", SurfaceControl.class, float.class, float.class);
                }
            } catch (Throwable t) {
                setMatrixMethod = null;
                setPositionMethod = null;
            }
        }

        return setMatrixMethod != null;
    }


    public boolean mirrorEnabled = false;
    /**
     * Turning mirroring on is ignored when isSetMatrixSupported is false, whatever the render
     * view. Turning it off is always accepted. A value equal to the current one does nothing.
     */
    public void setMirror(boolean mirror) {
        if ( (!mirror || isSetMatrixSupported()) && this.mirrorEnabled != mirror ) {
            this.mirrorEnabled = mirror;
            applyMirrorScale();
        }
    }

    // A SurfaceView is mirrored through its SurfaceControl, any other render view by a negative X scale.
    public final void applyMirrorScale() {
        if (this.renderView != null) {
            View view = this.renderView.getView();
            if ( !(view instanceof SurfaceView) || !isSetMatrixSupported() ) {
                view.setScaleX(mirrorEnabled ? -1.0f : 1.0f);
                return;
            }
            // The view's own X scale is reset, so the flip comes only from the SurfaceControl
            // matrix and is not applied twice.
            view.setScaleX(1.0f);
            SurfaceView sv = (SurfaceView) view;
            SurfaceControl sc = sv.getSurfaceControl();
            int svWidth = sv.getWidth();
            int svHeight = sv.getHeight();
            // If the surface is invalid or a size is still zero, nothing is applied; setRenderView
            // calls this method again when it attaches a view with mirroring on.
            if ( sc != null && sc.isValid() && svWidth > 0 && svHeight > 0 && videoWidth > 0 && videoHeight > 0 ) {
                // The matrix maps video pixels to view pixels. Example: a 1080x608 view and a
                // 1920x1080 video give scaleX 0.5625 and scaleY about 0.563.
                float scaleX = (float)svWidth / videoWidth;
                float scaleY = (float)svHeight / videoHeight;
                int[] windowLoc = new int[2];
                sv.getLocationInWindow(windowLoc);
                android.view.SurfaceControl.Transaction tx = TransactionFactory.obtain();
                try {
                    float posX = (float)windowLoc[0];
                    // A negative X scale flips the content around the surface's left edge, so the
                    // position moves right by the view width to keep it in place. Example: window
                    // x 0 and width 1080 give posX 1080 and scaleX -0.5625.
                    if (mirrorEnabled) {
                        posX += svWidth;
                        scaleX = -scaleX;
                    }
                    setMatrixMethod.invoke(tx, sc, scaleX, 0.0f, 0.0f, scaleY);
                    if (Build.VERSION.SDK_INT >= 33) {
                        WindowCompatHelper.setPosition(tx, sc, posX, windowLoc[1]);
                    } else {
                        setPositionMethod.invoke(tx, sc, posX, (float)windowLoc[1]);
                    }
                    tx.apply();
                } catch (Throwable t) {
                    tx.close();
                    return;
                }
                tx.close();
                return;
            }
        }
    }
    /**
     * Passed to FileUtils2.setupPlayer for each new player.
     */
    public final boolean hardwareDecodeEnabled = true;
    public Uri videoUri;
    public boolean autoPlayEnabled = true;

    /**
     * These handler objects are made once per view and attached to each new player by
     * attachPlayerListeners. The on...Listener fields beside them are set from outside through the
     * setters.
     */
    public final VideoSizeListener videoSizeListener = new VideoSizeListener(this);

    public final PreparedListener preparedHandler = new PreparedListener(this);

    public IntrfceMediaPlayer.OnPreparedListener onPreparedListener;
    public final CompletionListener completionHandler = new CompletionListener(this);

    public IntrfceMediaPlayer.OnCompletionListener onCompletionListener;
    public final TimeUpdateListener timeUpdateListener = new TimeUpdateListener(this);

    public IntrfceMediaPlayer.OnErrorListener onErrorListener;
    public final InfoListener infoHandler = new InfoListener(this);

    public IntrfceMediaPlayer.OnInfoListener onInfoListener;

    public final BufferingListener bufferingHandler = new BufferingListener();

    public final PlayerErrorListener errorHandler = new PlayerErrorListener(this);
    public final TimedTextListener timedTextHandler = new TimedTextListener(this);

    public void setPlaybackSyncListener(Runnable runnable) { this.playbackSyncRunnable = runnable; }

    public Runnable playbackSyncRunnable;

    public void setOnTrackChangeListener(TrackChangeListener l) { this.trackChangeListener = l; }

    public TrackChangeListener trackChangeListener;
    /**
     * Read by restoreAfterRender, which runs only when needsRerender is true.
     */
    public long pendingSeekPosition;
    public boolean needsRerender = false;
    /**
     * seekTo stores a request here when the player is not valid yet. setVideoURI resets it to 0,
     * and a successful seek clears it.
     */
    public int seekWhenPrepared;

    public void setplaceSnackBar(View v) { this.snackBarView = v; }

    public final VideoCallback renderViewCallback = new VideoCallback(this);

    public final RenderViewLayoutListener layoutChangeListener = new RenderViewLayoutListener(this, (byte) 0);

    public void setCurrentState(int value) { this.currentState = value; }

    public int frameSkip = 0;
    public int aspectRatioMode = renderModes[0];
    /**
     * Returns 0 when no render view exists, whatever mode is stored.
     */
    public int getAspectRatio() {
        return this.renderView != null && this.aspectRatioMode != -1 ? this.aspectRatioMode : 0;
    }
    /**
     * A mode of -1 is ignored. Any other mode is stored even without a render view, so the next
     * setRenderView applies it.
     */
    public void setAspectRatio(int mode) {
        if (mode != -1) {
            this.aspectRatioMode = mode;
        }
        if (this.renderView != null && mode != -1) {
            this.renderView.setAspectRatio(mode);
        }
    }

    /**
     * Mode 1 makes the constructor create a SurfaceVideoSurface.
     */
    public int renderMode = 1;
    public boolean renderModeChanged = false;
    public int getRender() { return this.renderMode; }
    public final boolean surfaceBacked = true;
    public int startState = 0;

    /**
     * targetState becomes 4 even when nothing is playing. The sync runnable and the analytics
     * event run on each call, and any exception is printed rather than thrown.
     */
    public final void pause() {
        try {
            if (isPlayerValid() && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                currentState = 4;
            }
            targetState = 4;
            if(playbackSyncRunnable != null) playbackSyncRunnable.run();
            Analytics.getInstance().post(new VideoPlayStateEvent());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A player is built only when a URI is set. If setup throws a RuntimeException, the new player
     * is released and the exception is rethrown. A boolean preference, keyed by a string resource,
     * decides whether the result is wrapped in a TextureMediaPlayer.
     */
    public final IntrfceMediaPlayer createMediaPlayer() {
        abMediaPlayer mediaPlayer = null;
        PermissionActivityWithEventBus context = activity;
        if (videoUri != null) {
            mediaPlayer = new abMediaPlayer();
            try {
                abMediaPlayer.native_setLogLevel(8);
                // setupPlayer receives the negated flag, that is, true for local media.
                boolean notLocalMedia = MediaUriUtils.isNotLocalMedia(context, videoUri);
                FileUtils2.setupPlayer(context, mediaPlayer, !notLocalMedia, hardwareDecodeEnabled, videoUri);
            }
            catch (RuntimeException e) {
                mediaPlayer.release();
                throw e;
            }
        }

        PlayerSettings playerSettings = this.settings;
        String buffer = ((Context) playerSettings.context).getString(2131887440);
        boolean key = ((SharedPreferences) playerSettings.preferences).getBoolean(buffer, false);
        if (key) {
            return new TextureMediaPlayer(mediaPlayer);
        } else {
            return mediaPlayer;
        }
    }

    /**
     * A null player is ignored. Each of the shared handler objects is attached to the given
     * player.
     */
    public final void attachPlayerListeners(IntrfceMediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(this.preparedHandler);
            mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
            mediaPlayer.setOnCompletionListener(this.completionHandler);
            mediaPlayer.setOnErrorListener(this.errorHandler);
            mediaPlayer.setOnInfoListener(this.infoHandler);
            mediaPlayer.setOnBufferingUpdateListener(this.bufferingHandler);
            mediaPlayer.setOnTimedTextListener(this.timedTextHandler);
            DisplayProxy displayProxy = this.displayProxy;
            if (displayProxy == null) {
                mediaPlayer.setDisplay(null);
            } else {
                displayProxy.bindPlayer(mediaPlayer);
            }

            // 3 is AudioManager.STREAM_MUSIC. The screen stays on while the player plays.
            mediaPlayer.setAudioStreamType(3);
            mediaPlayer.setScreenOnWhilePlaying(true);
        }
    }

    /**
     * audioFocusGranted keeps repeated calls from requesting or abandoning focus twice. On API 26
     * and later the request object is built once and reused, so abandoning uses the same request
     * that was granted.
     */
    public final void updateAudioFocus(boolean gainFocus) {
        AudioManager am = this.audioManager;
        if (am != null) {
            int focusResult;
            if (gainFocus) {
                if (!this.audioFocusGranted) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        AudioFocusRequest request = this.audioFocusRequest;
                        if (request == null) {
                            // Asks for AUDIOFOCUS_GAIN with media usage and movie content type,
                            // and sends focus changes to afl.
                            request = (new AudioFocusRequest.Builder(1)).setAudioAttributes((new AudioAttributes.Builder()).setUsage(1).setContentType(3).build()).setOnAudioFocusChangeListener(this.afl).build();
                            this.audioFocusRequest = request;
                        }

                        focusResult = am.requestAudioFocus(request);
                    } else {
                        focusResult = am.requestAudioFocus(this.afl, 3, 1);
                    }

                    // 1 is AUDIOFOCUS_REQUEST_GRANTED. On any other result the flag stays false
                    // and the next call asks again.
                    if (focusResult == 1) {
                        am.setParameters("bgm_state=true");
                        this.audioFocusGranted = true;
                    }
                }
            } else if (this.audioFocusGranted) {
                AudioFocusRequest request = this.audioFocusRequest;
                // Focus is abandoned by request only when a request was built on API 26 or later;
                // otherwise the listener form is used.
                if (Build.VERSION.SDK_INT >= 26 && request != null) {
                    am.abandonAudioFocusRequest(request);
                } else {
                    am.abandonAudioFocus(this.afl);
                }

                am.setParameters("bgm_state=false");
                this.audioFocusGranted = false;
            }
        }
    }

    /**
     * Needs both a URI and a display proxy. setVideoURI calls this when the proxy already exists,
     * and otherwise it must be called later.
     */
    public final void openVideo() {
        if (this.videoUri != null && this.displayProxy != null) {
            {
                // release(false) drops any previous player but keeps targetState, so a play or
                // pause request made before the open still counts.
                this.release(false);
                this.openPending = true;
                this.updateAudioFocus(true);
                Object t = this.openToken = new Object();
                Context context = activity.getApplicationContext();
                Uri media = videoUri;
                // The open thread gets the URI, the application context and this open's token.
                Thread job = new Thread(new TaskRunner(this, media, context, t, (byte) 0), "vv-open");
                job.start();
            }
        }
    }

    /**
     * States -1, 0 and 1, as well as a null player, make every playback query and command skip the
     * player.
     */
    public final boolean isPlayerValid() {
        return this.mediaPlayer != null && this.currentState != -1 && this.currentState != 0 && this.currentState != 1;
    }

    /**
     * Returns 0 for the position and -1 for the duration when the player is not valid.
     */
    public int getCurrentPosition() {
        return this.isPlayerValid() ? (int)this.mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return this.isPlayerValid() ? (int)this.mediaPlayer.getDuration() : -1;
    }

    /**
     * With cleartargetstate false, targetState survives; openVideo relies on that.
     */
    public final void release(boolean cleartargetstate) {
        {
            this.openToken = null;
            this.openPending = false;
            // The volume is silenced even when there is no player to release.
            if (volume > 0f) {
                volume = 0f;
                if (displayProxy != null) {
                    VolumeUtils.setVolume(displayProxy.getVideoSurface(), 0.0f);
                }
            }

            try {
                final IntrfceMediaPlayer oldplayer;
                // The prepared, size, completion, error, buffering and info listeners are detached
                // and the display is unbound before the reference is dropped.
                if (mediaPlayer != null) {
                    oldplayer = this.mediaPlayer;
                    oldplayer.setDisplay(null);
                    oldplayer.setOnPreparedListener(null);
                    oldplayer.setOnVideoSizeChangedListener(null);
                    oldplayer.setOnCompletionListener(null);
                    oldplayer.setOnErrorListener(null);
                    oldplayer.setOnBufferingUpdateListener(null);
                    oldplayer.setOnInfoListener(null);
                    this.mediaPlayer = null;
                    // State 0 makes isPlayerValid false at once, so calls made before a new player
                    // exists do nothing.
                    this.currentState = 0;
                    if (cleartargetstate) {
                        this.targetState = 0;
                    }

                    this.updateAudioFocus(false);
                    // The player is released off the main thread; the delayed task watches that thread.
                    Thread job = new Thread(new RunnableTask2(oldplayer, (byte)1), "vv-release");
                    job.start();
                    // The task that watches the release thread is posted to the main handler with
                    // an 8000 ms delay.
                    this.mainHandler.postDelayed(new RunnableTask2(job, (byte)0), 8000L);
                }
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }
    /**
     * When the player is not valid, the position is kept in seekWhenPrepared rather than dropped.
     */
    public final void seekTo(int msec) {
        if (isPlayerValid()) {
            System.currentTimeMillis();
            this.mediaPlayer.seekTo(msec);
            this.seekWhenPrepared = 0;
            if(playbackSyncRunnable != null) playbackSyncRunnable.run();
        } else
            seekWhenPrepared = msec;
    }
    /** Jumps 1000 ms ahead; before the player is ready the base is 0. */
    public final void seekForward() {
        try {
            int position = isPlayerValid() ? (int) this.mediaPlayer.getCurrentPosition() : 0;
            seekTo(position + 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Unlike seekTo, this drops the request when the player is not valid.
     */
    public final void seekToMs(long msec) {
        if (isPlayerValid()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
            if(playbackSyncRunnable != null) playbackSyncRunnable.run();
        }
    }
    /**
     * Audio focus is requested and targetState becomes 3 even when the player is not valid yet.
     * Exceptions are printed, not thrown.
     */
    public final void start3() {
        try {
            if (isPlayerValid()) {
                this.mediaPlayer.start();
                currentState = 3;
            }
            this.updateAudioFocus(true);
            targetState = 3;
            if(playbackSyncRunnable != null) playbackSyncRunnable.run();
            Analytics.getInstance().post(new VideoPlayStateEvent());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Needs only a non-null player, not a valid state.
     */
    public IntrfceTrackInfo[] getTrackInfo() {
        if (mediaPlayer == null)
            return null;

        return mediaPlayer.getTrackInfo();
    }

    public int getCurrentState() {
        return this.currentState;
    }

    /**
     * Back, volume, menu and call keys always go to the superclass. Other keys are handled only
     * while the player is valid. Headset hook and play/pause toggle playback, play starts playback
     * if it is not already running, and stop or pause pause it if it is running; each of these
     * returns true. Any other key goes to the superclass.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean unhandledKeyCode = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL;
        boolean keyCodeAllowedToHandle = false;

        if (this.isPlayerValid()) {
            if (unhandledKeyCode) {
                keyCodeAllowedToHandle = true;
            }
        }

        if (keyCodeAllowedToHandle) {
            if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if (!this.mediaPlayer.isPlaying()) {
                        this.start3();
                    }

                    return true;
                }

                if (keyCode != KeyEvent.KEYCODE_MEDIA_STOP && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    return super.onKeyDown(keyCode, event);
                }

                if (this.mediaPlayer.isPlaying()) {
                    pause();
                }

            } else {
                if (this.mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    this.start3();
                }

            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public IntrfceMediaPlayer getmMediaPlayer() {
        return this.mediaPlayer;
    }

    public void setOnPreparedListener(IntrfceMediaPlayer.OnPreparedListener l) {
        this.onPreparedListener = l;
    }

    public void setOnCompletionListener(IntrfceMediaPlayer.OnCompletionListener l) {
        this.onCompletionListener = l;
    }

    public void setOnErrorListener(IntrfceMediaPlayer.OnErrorListener l) {
        this.onErrorListener = l;
    }

    public void setOnInfoListener(IntrfceMediaPlayer.OnInfoListener l) {
        this.onInfoListener = l;
    }

    /**
     * Rebuilds the render view for the current mode. When a position is pending, it seeks 3000 ms
     * past it (a pending 60000 seeks to 63000) and sets message 34 to fire after 500 ms. Messages
     * 34 already waiting are removed, so at most one stays queued.
     */
    public final void restoreAfterRender() {
        if (this.needsRerender) {
            this.setRender(this.renderMode);
            long pos = this.pendingSeekPosition;
            if (pos > 0L) {
                this.seekToMs(pos + 3000L);
                Handler handler = this.mainHandler;
                handler.removeMessages(34);
                handler.sendEmptyMessageDelayed(34, 500L);
            }

        }
    }
    /**
     * Splits the time into hours, minutes and seconds. Example: 3725000 ms gives 3725 s, that is 1
     * h, 2 min, 5 s. A value of 0 or less gives "--:--".
     */
    public static String formatTime(long ms) {
        long totalSeconds = ms / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        return ms <= 0L ? "--:--" : (hours >= 100L ? String.format(Locale.US, "", hours, minutes, seconds) : (hours > 0L ? String.format(Locale.US, "", hours, minutes, seconds) : String.format(Locale.US, "", minutes, seconds)));
    }

    /**
     * Mode 0 removes the render view, 1 builds a surface view and 2 builds a texture view. For
     * mode 2 the callbacks are wired before the view is used.
     */
    public void setRender(int rendererType) {
        switch (rendererType) {
            case 0:
                this.setRenderView((VideoSurface)null);
                break;
            case 1:
                SurfaceVideoSurface sfv = new SurfaceVideoSurface(this.getContext());
                this.setRenderView(sfv);
                break;
            case 2:
                TextureVideoSurface tfv = new TextureVideoSurface(this.getContext());
                SurfaceCallback sh = new SurfaceCallback(tfv);
                tfv.surfaceCallback = sh;
                SurfaceTextureListenerImpl stl = new SurfaceTextureListenerImpl(tfv);
                tfv.textureListener = stl;
                tfv.setSurfaceTextureListener(stl);
                // An existing player is bound to the new texture at once, and its video size,
                // aspect ratio values and the stored aspect mode are copied, because no new open
                // will do it.
                if (this.mediaPlayer != null) {
                    tfv.getSurfaceHolder().bindPlayer(this.mediaPlayer);
                    tfv.setVideoSize(this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getVideoHeight());
                    tfv.setSurfaceSize(this.mediaPlayer.getVideoSarNum(), this.mediaPlayer.getVideoSarDen());
                    tfv.setAspectRatio(this.aspectRatioMode);
                }

                this.setRenderView(tfv);
                break;
            default:
                String.format(Locale.getDefault(), "invalid render %d\n", new Object[]{rendererType});
        }
    }

    /**
     * The old view's display is unbound from the player before its listeners are removed and the
     * view is taken out, so the player never draws to a view that is being detached.
     */
    public void setRenderView(VideoSurface renderSurface) {
        if (this.renderView != null) {
            IntrfceMediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }

            View prevView = this.renderView.getView();
            prevView.removeOnLayoutChangeListener(this.layoutChangeListener);
            this.renderView.removeCallback(this.renderViewCallback);
            this.renderView = null;
            removeView(prevView);
        }

        if (renderSurface != null) {
            this.renderView = renderSurface;
            renderSurface.setAspectRatio(this.aspectRatioMode);
            if (this.surfaceWidth > 0 && this.surfaceHeight > 0) {
                renderSurface.setVideoSize(this.surfaceWidth, this.surfaceHeight);
            }

            if (this.videoSarNum > 0 && this.videoSarDen > 0) {
                renderSurface.setSurfaceSize(this.videoSarNum, this.videoSarDen);
            }

            View rendereView = this.renderView.getView();
            // Gravity 17 is Gravity.CENTER, which centers the render view in this frame at its own
            // size.
            FrameLayout.LayoutParams lp =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 17);
            rendereView.setLayoutParams(lp);
            addView(rendereView);
            this.renderView.addCallback(this.renderViewCallback);
            this.renderView.setVideoRotation(0);
            rendereView.addOnLayoutChangeListener(this.layoutChangeListener);
            // Mirroring is applied again because the new view starts with no transform.
            if (this.mirrorEnabled) {
                this.applyMirrorScale();
            }
        }
    }

    /**
     * Rebuilds the view when the mode changes or when no view exists yet. renderModeChanged is set
     * only while a valid player exists.
     */
    public void setRenderMode(int mode) {
        if (mode != this.renderMode || this.renderView == null) {
            {
                this.renderMode = mode;
                if (this.isPlayerValid()) {
                    this.renderModeChanged = true;
                }
                setRender(mode);
            }
        }
    }

    /**
     * The render view is built from renderMode before the states are reset. The view takes focus
     * so that onKeyDown receives keys.
     */
    public MediaVideoView(PermissionActivityWithEventBus context) {
        super(context);
        activity=context;
        settings = PlayerSettings.getInstance(context);

        audioManager = (AudioManager) context.getSystemService("audio");
        setRender(renderMode);
        surfaceWidth = 0;
        surfaceHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = 0;
        this.targetState = 0;
        startState = 0;
    }

    /**
     * Any pending seek is cleared. Opening starts only when a display proxy is already set.
     */
    public void setVideoURI(Uri vuri) {
        {
            videoUri = vuri;
            seekWhenPrepared = 0;
            if (this.displayProxy != null) {
                this.openVideo();
            }

            requestLayout();
            invalidate();
        }
    }

}
