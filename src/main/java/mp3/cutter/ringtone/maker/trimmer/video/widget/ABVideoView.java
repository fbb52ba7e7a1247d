/*
 * A FrameLayout that hosts video playback: it builds a player for videoUri, connects it to a
 * render view's surface and drives start, pause, seek and release while holding or dropping audio
 * focus. playerState records what the player has reached (0 after release, 1 after prepare, 3
 * after start, 4 after pause, -1 after a failed open). targetState records what callers last asked
 * for, so a request made before the player is ready is kept. Every constructor runs init;
 * openVideo then needs videoUri and playerHelper set, and releasePlayer ends a session.
 */
package mp3.cutter.ringtone.maker.trimmer.video.widget;

import app.core.MultiHandler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.android.media.video.player.abMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

import app.sdcard.SdCardAccess;

import render.RatioSetter;

import app.player.MediaPlayer2;

import app.player2.VideoPlayerWrapper;

import app.util.CommonUtils;

import app.media.util.AppUtils;

import app.callbacks.PlaybackMessageHandler;

import app.ui3.WrapperListener;

import app.media.files.VideoSizeListener;

import listeners.PlayerStatus;

public class ABVideoView extends FrameLayout {
    /**
     * renderMode starts at the first entry and is passed to setAspectRatio on each render view.
     */
    public static final int[] RENDER_MODES = {0, 1, 2, 3, 4, 5};
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this);
    public final PlayerEventListener preparedListener = new PlayerEventListener(this);
    public final WrapperListener completionListener = new WrapperListener(this, 13);
    public final PlayerEventListener errorListener = new PlayerEventListener(this);
    public final PlayerStateListener infoListener = new PlayerStateListener(this);
    public final PlayerStatus seekListener = new PlayerStatus(this);
    public final SurfaceCallback surfaceCallback = new SurfaceCallback(this, 0);
    public final Handler handler;
    /**
     * Cleared and refilled by setupRenderView, whose switch reads its first entry.
     */
    public final ArrayList renderModes = new ArrayList();
    /**
     * The two states differ when a start or pause arrives before the player is in a playback
     * state.
     */
    public int playerState = 0;
    public int targetState = 0;
    public SdCardAccess settings;
    public Uri videoUri;
    public int bufferedPosition = 0;
    public int videoFlags;
    public MultiHandler playerHelper = null;
    public MediaPlayer2 mediaPlayer = null;
    public boolean useMediaCodec = false;
    public boolean canSeek = true;
    public AudioManager audioManager;
    public boolean audioFocusHeld = false;
    public long pendingSeekTime;
    public RatioSetter renderView;
    public boolean detachedTexture = false;
    /**
     * Holds a position given to seekTo while not in a playback state; set to 0 when the last seek
     * reached the player.
     */
    public int seekPosition;
    public String prefPrefix;
    public int aspectMode = 0;
    public int renderMode = RENDER_MODES[0];
    public ActivityVideoPlayback playbackActivity;
    public ActivityVideoPlayback hostActivity;
    public Context context;
    public SharedPreferences prefs;
    public int videoWidth;
    public int videoHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    public int sarNum;
    public int sarDen;
    public int videoRotation;
    public View controlView;

    public ABVideoView(ActivityVideoPlayback activity) {
        super(activity);
        // Every constructor creates the main-looper handler and then calls init, so setup is the
        // same whether the view is built in code or inflated from XML.
        this.handler = new Handler(Looper.getMainLooper(), new PlaybackMessageHandler(this, 2));
        this.init(activity);
    }

    public ABVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.getMainLooper(), new PlaybackMessageHandler(this, 2));
        this.init(context);
    }

    public ABVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handler = new Handler(Looper.getMainLooper(), new PlaybackMessageHandler(this, 2));
        this.init(context);
    }

    /**
     * Example: 3725000 gives 3725 s, 1 h, 2 min, 5 s and "01:02:05"; 65000 gives "01:05";
     * 360000000 gives 100 h and "100:00:00" with unpadded hours. Zero or negative input returns
     * "--:--".
     */
    public static String formatTime(long millis) {
        long totalSeconds = millis / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = millis / 1000L % 60L;
        if (millis <= 0L) {
            return "--:--";
        } else {
            return hours >= 100L ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds) : (hours > 0L ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.US, "%02d:%02d", minutes, seconds));
        }
    }

    /**
     * Focus is requested only when not already held and marked held only if granted; release
     * happens only when held. A null audioManager makes both calls do nothing, and bgm_state
     * follows the held flag.
     */
    public final void setAudioFocus(boolean request) {
        AudioManager manager = this.audioManager;
        if (manager != null) {
            AudioFocusListener listener = this.audioFocusListener;
            if (request) {
                // Uses the music stream with a full gain request. The
                // held flag keeps focus from being requested twice.
                if (!this.audioFocusHeld && manager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    this.audioManager.setParameters("bgm_state=true");
                    this.audioFocusHeld = true;
                }
            } else if (this.audioFocusHeld) {
                manager.abandonAudioFocus(listener);
                this.audioManager.setParameters("bgm_state=false");
                this.audioFocusHeld = false;
            }

        }
    }

    /**
     * A player is built only when videoUri is set; otherwise the result is null or a wrapper
     * around null. The prefPrefix + "decodr" preference sets useMediaCodec, and configurePlayer
     * receives its negation. The detached-surface-texture preference chooses whether the player is
     * wrapped in VideoPlayerWrapper.
     */
    public final MediaPlayer2 createPlayer() {
        Object result = null;
        abMediaPlayer abPlayer;
        if (this.videoUri != null) {
            abPlayer = new abMediaPlayer();
            abMediaPlayer.native_setLogLevel(8);
            SharedPreferences preferences = this.prefs;
            if (preferences != null) {
                this.useMediaCodec = preferences.getBoolean(this.prefPrefix + "decodr", false);
            }
            AppUtils.configurePlayer(abPlayer, this.settings, !this.useMediaCodec);
        } else {
            abPlayer = null;
        }

        SdCardAccess settings = this.settings;
        Context context = settings.context;
        String key = context.getString(R.string.pref_key_enable_detached_surface_texture);
        if (settings.prefs.getBoolean(key, false)) {
            result = new VideoPlayerWrapper(abPlayer);
        } else {
            MediaPlayer2 player = abPlayer;
            result = player;
        }
        return (MediaPlayer2) result;

    }

    public final void setupRenderView() {
        this.renderModes.clear();
        SdCardAccess currentSettings = this.settings;
        // getClass() throws NullPointerException when settings is null, so this acts as a null
        // check before any render view is built.
        currentSettings.getClass();
        // Only 2 is added, so get(0) is always 2 and the switch always builds a TextureRenderView.
        this.renderModes.add(2);

        Integer renderType = (Integer) this.renderModes.get(0);
        switch (renderType) {
            case 0:
                this.setRenderView(null);
                break;
            case 1:
                this.setRenderView(new SurfaceRenderView(this.getContext()));
                break;
            case 2:
                TextureRenderView textureView = new TextureRenderView(this.getContext());
                MediaPlayer2 mediaPlayer = this.mediaPlayer;
                SurfaceTexture surfaceTexture;
                Surface surface = null;
                // With no player yet, as during init, the texture view is installed with no
                // surface hookup or sizing.
                if (mediaPlayer != null) {
                    surfaceTexture = textureView.renderCallback.surfaceTexture;
                    if (mediaPlayer != null) {
                        // A wrapper keeps its own SurfaceTexture, so the view is told it does not
                        // own one. An existing wrapper texture is placed on the view; otherwise
                        // the view's texture, when it has one, is given to the wrapper as a new
                        // Surface, and the wrapper keeps the view's render callback.
                        if (mediaPlayer instanceof VideoPlayerWrapper) {
                            VideoPlayerWrapper videoPlayerWrapper = (VideoPlayerWrapper) mediaPlayer;
                            textureView.renderCallback.ownsSurfaceTexture = false;
                            SurfaceTexture wrapperTexture = videoPlayerWrapper.surfaceTexture;
                            if (wrapperTexture != null) {
                                textureView.setSurfaceTexture(wrapperTexture);
                            } else {
                                if (wrapperTexture != surfaceTexture) {
                                    videoPlayerWrapper.releaseSurfaceTexture();
                                    videoPlayerWrapper.surfaceTexture = surfaceTexture;
                                    if (surfaceTexture == null) {
                                        videoPlayerWrapper.setSurfaceInternal(null);
                                    } else {
                                        videoPlayerWrapper.setSurfaceInternal(new Surface(surfaceTexture));
                                    }
                                }
                                videoPlayerWrapper.textureView = textureView.renderCallback;
                            }
                        } else {
                            // A plain player gets a Surface over the view's texture, or null when
                            // the view has none yet.
                            if (surfaceTexture != null) {
                                surface = new Surface(surfaceTexture);
                            }
                            mediaPlayer.setSurface(surface);
                        }
                    }
                    textureView.setVideoSize(this.mediaPlayer.getVideoHeight(), this.mediaPlayer.getBufferPercentage());
                    textureView.setVideoSampleAspectRatio(this.mediaPlayer.getVideoWidth(), this.mediaPlayer.getAudioSessionId());
                    textureView.setAspectRatio(this.renderMode);
                }
                this.setRenderView(textureView);
                break;
            default:
                String.format(Locale.getDefault(), "invalid render %d\n", renderType);
        }
    }

    /**
     * settings must be set before setupRenderView, which dereferences it first. Size and states
     * are then reset to 0, so a new view starts with no known size or player state. Focus is taken
     * so key events reach onKeyDown.
     */
    public final void init(Context context) {
        this.context = context;
        this.settings = new SdCardAccess(context, 1);
        this.prefs = this.context.getSharedPreferences("localpref", Context.MODE_PRIVATE);
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.setupRenderView();
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.playerState = 0;
        this.targetState = 0;
        this.bufferedPosition = 0;
    }

    // Attach player listeners.
    public final void attachPlayerListeners(MediaPlayer2 mediaPlayer2) {
        // Each listener field, all bound to this view, is registered on the player. Output goes
        // through playerHelper when one is set; otherwise the display is cleared. A null player is
        // ignored.
        MediaPlayer2 player2;
        if (mediaPlayer2 != null) {
            player2 = mediaPlayer2;
            player2.setOnPreparedListener(this.completionListener);
            player2.setOnInfoListener(this.preparedListener);
            player2.setOnCompletionListener(this.errorListener);
            player2.setOnErrorListener(this.infoListener);
            player2.setOnStatusListener(this.seekListener);
            if (this.playerHelper == null) {
                player2.setDisplay(null);
            } else {
                this.playerHelper.setSurface(mediaPlayer2);
            }
        }
    }

    /**
     * States -1, 0 and 1 count as not playable, so a failed, released or only prepared player
     * refuses start, pause and seek; any other state with a live player counts.
     */
    public final boolean isInPlaybackState() {
        int state = this.playerState;
        boolean result;
        if (this.mediaPlayer != null && state != -1 && state != 0 && state != 1) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final boolean isPlaying() {
        // The state check runs first, so the player is only queried while it exists and is past
        // preparation.
        return this.isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    public final void openVideo() {
        // Nothing happens until both videoUri and playerHelper are set. The old player is released
        // with false, so targetState survives the reopen, and focus is requested before the new
        // player exists.
        if (this.videoUri != null && this.playerHelper != null) {
            this.releasePlayer(false);
            this.setAudioFocus(true);

            try {
                this.mediaPlayer = createPlayer();
                attachPlayerListeners(mediaPlayer);
                String scheme = this.videoUri.getScheme();

                SdCardAccess settings = this.settings;
                Context context = settings.context;
                String key = context.getString(R.string.pref_key_using_mediadatasource);
                // With the media-data-source preference on and an empty or "file" scheme, the file
                // at the URI path is read through VideoSizeListener. Any other scheme, or the
                // preference off, uses the context and URI. A null scheme passes TextUtils.isEmpty
                // before equalsIgnoreCase runs.
                if (settings.prefs.getBoolean(key, false) && (TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file"))) {
                    String path = this.videoUri.getPath();
                    VideoSizeListener dataSource = new VideoSizeListener(new File(path));
                    mediaPlayer.setDataSource(dataSource);
                } else {
                    this.mediaPlayer.setDataSource(this.context, this.videoUri);
                }

                System.currentTimeMillis();
                // prepare() returns once the source is ready, then the state becomes 1, which
                // isInPlaybackState still treats as not playable.
                this.mediaPlayer.prepare();
                this.playerState = 1;
            } catch (IOException ex) {
                videoUri.toString();
                playerState = -1;
                this.targetState = -1;
                Activity activity = this.playbackActivity;
                if (activity != null) {
                    activity.finish();
                }
            } catch (IllegalArgumentException ex) {
                videoUri.toString();
                playerState = -1;
                targetState = -1;
            } catch (Throwable ex) {
                videoUri.toString();
                ex.getMessage();
                playerState = -1;
                targetState = -1;
            }

        }
    }

    /**
     * targetState becomes 4 even when nothing was playing, so the pause request is kept;
     * playerState moves to 4 only after a real pause. The play state is sent through CommonUtils
     * in both cases.
     */
    public final void pausePlayback() {
        try {
            if (this.isInPlaybackState() && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.playerState = 4;
            }
            this.targetState = 4;
            CommonUtils.sendVideoPlayState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With success true, targetState is also reset to 0; openVideo passes false to keep the last
     * request. Focus is dropped only when a player existed. If reset or release throws, the
     * exception is printed and the field and state stay as they were.
     */
    public final void releasePlayer(boolean success) {
        try {
            MediaPlayer2 mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                this.playerState = 0;
                if (success) {
                    this.targetState = 0;
                }
                this.setAudioFocus(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Example: at position 42000 this seeks to 43000. Outside a playback state the base is 0, so
     * 1000 is only stored by seekTo.
     */
    public final void seekForward() {
        try {
            int position;
            if (this.isInPlaybackState()) {
                position = (int) this.mediaPlayer.getCurrentPosition();
            } else {
                position = 0;
            }

            this.seekTo(position + 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void seekTo(int position) {
        if (this.isInPlaybackState()) {
            System.currentTimeMillis();
            this.mediaPlayer.seekTo(position);
            this.seekPosition = 0;
        } else {
            this.seekPosition = position;
        }

    }

    /**
     * The old view is unhooked first: the player's display is cleared, the surface callback
     * removed and the view taken out of the layout. A null newView leaves no render view. Size is
     * applied only when both dimensions are positive and the sample ratio only when both parts
     * are; rotation is then set to 0.
     */
    public final void setRenderView(RatioSetter newView) {
        SurfaceCallback callback = this.surfaceCallback;
        if (this.renderView != null) {
            MediaPlayer2 player = this.mediaPlayer;
            if (player != null) {
                player.setDisplay(null);
            }

            View oldView = this.renderView.getView();
            this.renderView.removeRenderCallback(callback);
            this.renderView = null;
            this.removeView(oldView);
        }

        if (newView == null) {
            return;
        }
        this.renderView = newView;
        RatioSetter current = this.renderView;
        current.setAspectRatio(this.renderMode);
        int width = this.videoWidth;

        if (width > 0) {
            int height = this.videoHeight;
            if (height > 0) {
                current.setVideoSize(width, height);
            }
        }
        if (sarNum > 0 && sarDen > 0) {
            int num = this.sarNum;
            int den = this.sarDen;
            renderView.setVideoSampleAspectRatio(num, den);
        }
        View view = this.renderView.getView();
        // WRAP_CONTENT in both directions with gravity CENTER centers the render view in this
        // layout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        view.setLayoutParams(layoutParams);
        this.addView(view);
        this.renderView.addRenderCallback(callback);
        this.renderView.setVideoRotation(0);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // These are the KeyEvent codes for back, volume up and down, mute, menu, call and end
        // call; they always go to the default handling.
        boolean valid = keyCode != 4
                && keyCode != 24
                && keyCode != 25
                && keyCode != 164
                && keyCode != 82
                && keyCode != 5
                && keyCode != 6;
        // Headset hook (79) and play/pause (85) toggle, stop (86) and pause (127) only pause, and
        // play (126) only starts. These return true even when nothing changed, so the event is
        // consumed.
        if (this.isInPlaybackState() && valid) {
            switch (keyCode) {
                case 79:
                case 85:
                    if (this.mediaPlayer.isPlaying()) {
                        this.pausePlayback();
                    } else {
                        this.startPlayback();
                    }

                    return true;
                case 86:
                case 127:
                    if (this.mediaPlayer.isPlaying()) {
                        this.pausePlayback();
                    }

                    return true;
                case 126:
                    if (!this.mediaPlayer.isPlaying()) {
                        this.startPlayback();
                    }

                    return true;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Enable playback.
    public final void startPlayback() {
        // Focus is requested and targetState set to 3 even outside a playback state, so the start
        // request is kept; the player starts and reaches state 3 only when playable.
        try {
            if (this.isInPlaybackState()) {
                this.mediaPlayer.start();
                this.playerState = 3;
            }
            this.setAudioFocus(true);
            this.targetState = 3;
            CommonUtils.sendVideoPlayState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
