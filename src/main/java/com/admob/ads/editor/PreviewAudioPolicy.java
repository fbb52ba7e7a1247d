/*
 * Gates a PreviewSession's playback and scrubbing on audio focus and on the becoming-noisy
 * broadcast, and stops it when the screen is left. play, playRange and a heard scrub all go
 * through requestFocus and registerNoisyIfNeeded before they touch the session. Every way out
 * (pause, close, focus loss, the noisy broadcast, endScrub, playbackStopped) funnels into letGo,
 * which gives focus back and unregisters the receiver. The flags focused and noisyRegistered keep
 * those calls paired, so repeating either step is harmless. pauseFor tells the Listener only when
 * session.pause() reports true, and the lifecycle hooks only run after attach has been called.
 */
package com.admob.ads.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Audio focus and "becoming noisy" handling around a {@link PreviewSession}.
 *
 * <p>Playing requests audio focus once through a lazily built, reused
 * {@link AudioFocusRequest} and registers a receiver for the noisy broadcast.
 * Focus is given back and the receiver unregistered when playback stops.</p>
 *
 * <p>{@code LOSS} and {@code LOSS_TRANSIENT} pause the session and report
 * {@link Reason#FOCUS_LOST} to the owner; {@code LOSS_TRANSIENT_CAN_DUCK}
 * lowers the output volume below API 26, and {@code GAIN} restores it.</p>
 */
public final class PreviewAudioPolicy implements DefaultLifecycleObserver {

    /** Why play stopped, as reported to the owner. */
    public enum Reason { FOCUS_LOST, NOISY, LEFT_SCREEN }

    /** What focus and the noisy event do to a playing preview. */
    public interface Listener {
        /** Play stopped for the given reason. */
        void onPaused(Reason why);
    }

    /**
     * Volume used for self-ducking below API 26; GAIN and letGo put it back to 1.
     */
    private static final float DUCKED_VOLUME = 0.2f;

    private final PreviewSession session;
    private final AudioManager audioManager;
    private final Context context;
    private final Listener listener;
    /**
     * On API 26+ focus changes are posted to this main-looper Handler, so onFocusChange runs on
     * the main thread there.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Built once and reused for every focus request. */
    private AudioFocusRequest focusRequest;
    /** Whether this policy currently holds audio focus. */
    private boolean focused;
    /**
     * Guards registration so the noisy receiver is registered at most once and unregistered only
     * while registered; Context.unregisterReceiver throws for a receiver that is not registered.
     */
    private boolean noisyRegistered;
    /**
     * Set once by close and never cleared; play, playRange and scrub return early while it is set.
     */
    private boolean closed;

    /**
     * Scrub state, fixed by the first scrub call of a drag and cleared by endScrub or
     * pauseSession: scrubMuted means the output was set to 0, and scrubHeard means moves use
     * session.scrub rather than fast seeks.
     */
    private boolean scrubbing;
    private boolean scrubMuted;
    private boolean scrubHeard;

    public PreviewAudioPolicy(Context context, PreviewSession session, Listener listener) {
        // Holding the application context keeps a passed Activity from being referenced by the
        // receiver registration.
        this.context = context.getApplicationContext();
        this.session = session;
        this.listener = listener;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Start playing the whole preview.
     *
     * @return false when closed or when focus was not granted; nothing was started
     */
    public boolean play() {
        if (closed) return false;
        // Focus comes first: if it is refused, neither the receiver nor the session is touched,
        // and false tells the caller nothing started.
        if (!requestFocus()) return false;
        registerNoisyIfNeeded();
        session.play();
        return true;
    }

    /**
     * Play only {@code [startUs, endUs)}. Focus and the noisy receiver are
     * handled as in {@link #play()}.
     */
    public boolean playRange(long startUs, long endUs) throws EditorException {
        if (closed) return false;
        if (!requestFocus()) return false;
        registerNoisyIfNeeded();
        try {
            // If playRange throws, focus is released only when the session is not playing, so a
            // failed range request during ongoing playback keeps the focus that playback still
            // needs; the exception is then rethrown unchanged.
            session.playRange(startUs, endUs);
        } catch (EditorException | RuntimeException e) {
            // Playback did not start; give focus back.
            if (!session.isPlaying()) letGo();
            throw e;
        }
        return true;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // Leaving the screen pauses a playing or scrubbing preview.
        if (session.isPlaying() || scrubbing) pauseFor(Reason.LEFT_SCREEN);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Undoes attach, so the owner's registry drops this policy once the owner is destroyed.
        owner.getLifecycle().removeObserver(this);
    }

    public void attach(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /**
     * Stop playing for good; later play calls are refused.
     */
    public void close() {
        if (!closed) {
            // Closed is set first, so every later play, playRange or scrub call is refused;
            // repeated close calls skip the pause.
            closed = true;
            pause();
        }
    }

    /**
     * Stop playing and give focus back.
     */
    public void pause() {
        // The boolean from pauseSession is dropped here; only pauseFor uses it to decide whether
        // the listener is told.
        pauseSession();
    }

    /**
     * Seek while dragging.
     *
     * <p>An audible scrub requests focus and uses the session's scrub path;
     * without focus it falls back to fast seeks. A muted scrub silences the
     * output until the scrub ends.</p>
     */
    public void scrub(long us, boolean audible) {
        if (closed) return;
        // Only the first call of a drag chooses the mode; later calls reuse scrubMuted and
        // scrubHeard until endScrub or a pause clears scrubbing.
        if (!scrubbing) {
            scrubbing = true;
            scrubMuted = !audible;
            if (!audible) session.setOutputVolume(0f);
            // A muted scrub never asks for focus and still takes the scrub path; an audible one is
            // heard only if focus is granted. Example: scrub(t, true) while focus is refused gives
            // scrubHeard false, so every move is a FAST seek and endScrub settles with an EXACT
            // seek.
            scrubHeard = scrubMuted || requestFocus();
            if (audible && scrubHeard) registerNoisyIfNeeded();
        }
        if (scrubHeard) {
            session.scrub(us);
        } else {
            session.seekTo(us, PreviewSession.SeekMode.FAST);
        }
    }

    /**
     * Whether the current scrub has muted the output.
     */
    public boolean scrubMutedForTests() {
        return scrubMuted;
    }

    /** Scrub audibly. */
    public void scrub(long us) {
        scrub(us, true);
    }

    /** Finish the drag and settle exactly at {@code us}. */
    public void endScrub(long us) {
        if (!scrubbing) return;
        scrubbing = false;
        // Settling matches the drag's mode: the scrub path gets a final position and endScrub,
        // while the seek path gets one exact seek in place of the fast ones.
        if (scrubHeard) {
            session.scrub(us);
            session.endScrub();
        } else {
            session.seekTo(us, PreviewSession.SeekMode.EXACT);
        }
        unmuteScrub();
        // Focus is released only if playback is not running, so ending a scrub during play keeps
        // focus and the receiver.
        if (!session.isPlaying()) letGo();
    }

    /**
     * The session stopped by itself; give focus back if nothing is playing.
     */
    public void playbackStopped() {
        if (!session.isPlaying()) letGo();
    }

    private void registerNoisyIfNeeded() {
        if (!noisyRegistered) {
            ContextCompat.registerReceiver(context, noisy,
                    new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), null, null, 4);
            noisyRegistered = true;
        }
    }

    private boolean pauseSession() {
        // Clearing scrubbing here means a later scrub after a pause starts a fresh drag and
        // decides muting and focus again.
        scrubbing = false;
        unmuteScrub();
        boolean was = session.pause();
        // letGo runs whatever pause returned, so focus and the receiver are always given back on
        // this path.
        letGo();
        return was;
    }

    /** Restore full volume after a muted scrub. */
    private void unmuteScrub() {
        if (scrubMuted) {
            scrubMuted = false;
            session.setOutputVolume(1f);
        }
    }

    /** Give focus back and unregister the noisy receiver. */
    private void letGo() {
        // Only focus actually held is abandoned, through the same API level branch that requested
        // it: the reused focusRequest on API 26+, the listener before.
        if (focused) {
            focused = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            } else {
                audioManager.abandonAudioFocus(focusListener);
            }
            // Undoes any self-ducking from LOSS_TRANSIENT_CAN_DUCK.
            session.setOutputVolume(1f);
        }
        if (noisyRegistered) {
            context.unregisterReceiver(noisy);
            noisyRegistered = false;
        }
    }

    /**
     * Whether this currently holds audio focus.
     */
    public boolean holdsFocus() {
        return focused;
    }

    // --- focus ---------------------------------------------------------------

    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> onFocusChange(change);

    /** Pauses the preview when audio output is about to become noisy. */
    private final BroadcastReceiver noisy = new BroadcastReceiver() {
        @Override public void onReceive(Context c, Intent intent) {
            // Pauses through pauseFor, so the Listener hears NOISY only when session.pause()
            // returned true.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pauseFor(Reason.NOISY);
            }
        }
    };

    /** The receiver instance used for the noisy broadcast. */
    public BroadcastReceiver noisyReceiver() {
        return noisy;
    }

    private boolean requestFocus() {
        // Already holding focus counts as granted without a new request, so repeated play or
        // playRange calls do not stack requests.
        if (focused) return true;
        int granted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The request is built on first use and then reused, because abandoning focus on API
            // 26+ takes the same AudioFocusRequest that was requested.
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(
                        AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        // Keep playing when ducked.
                        .setWillPauseWhenDucked(false)
                        .setOnAudioFocusChangeListener(focusListener, main)
                        .build();
            }
            granted = audioManager.requestAudioFocus(focusRequest);
        } else {
            granted = requestFocusBeforeO();
        }
        // Any result other than AUDIOFOCUS_REQUEST_GRANTED leaves focused false and makes the
        // caller back out.
        focused = granted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return focused;
    }

    @SuppressWarnings("deprecation")
    private int requestFocusBeforeO() {
        return audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    private void onFocusChange(int change) {
        switch (change) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Losing focus, even briefly, pauses and releases focus through pauseSession; a
                // later GAIN only restores the volume and does not restart playback.
                pauseFor(Reason.FOCUS_LOST);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Below API 26 the app ducks itself; from 26 on the system does.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    session.setOutputVolume(DUCKED_VOLUME);
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Restores full volume after self-ducking below API 26.
                session.setOutputVolume(1f);
                break;
            default:
                break;
        }
    }

    private void pauseFor(Reason why) {
        // The Listener is told only when session.pause() returned true; calls where it returns
        // false report nothing.
        if (pauseSession()) listener.onPaused(why);
    }
}
