package unnamed;

import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewSession;

import android.content.Context;
import android.os.Handler;

import com.admob.ads.editor.PreviewAudioPolicy;
import com.admob.ads.editor.ProjectSources;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * A preview player over an engine PreviewSession: plays a range of the source (with the export
 * spec's processing while one is set), loops a region, seeks and scrubs, and reports its position
 * in microseconds. callbacks holds the listeners of its owner.
 */
public final class PlaybackClock {
    public final ArrayList callbacks = new ArrayList();
    public PreviewSession session;
    /** Set when a range change must restart playback once the session is ready. */
    public boolean restartPending;
    public boolean scrubbing;
    public boolean active;
    /** Where the running range ends, in microseconds. */
    public long stopAt;
    public long loopStartUs;
    public long loopEndUs;
    public long currentToken;
    public boolean scheduled;
    public AudioExportSpec exportSpec;
    public Object source;
    public Object region;
    /** The audio editor's clock: its owner's context, engine queue, main handler and callbacks. */
    public Context context;
    public ExecutorService executor;
    public Handler handler;
    public Callbacks engineCallbacks;
    /** Listeners of the audio editor's preview (CallbackWrapper kind 11). */
    public final Observers observers = new Observers();
    /** True while a range plays (what active says), for the sheets that watch playback. */
    /** The source paths of the project whose sources were last opened. */
    public final androidx.lifecycle.MutableLiveData<java.util.Set<String>> loadedSources = new androidx.lifecycle.MutableLiveData<>();
    /** Source paths whose clips can't be previewed because their names collide; the clean-up sheet refuses them. */
    public final androidx.lifecycle.MutableLiveData<java.util.Set<String>> tracksWithNameCollision = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Boolean> playing = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
    /** The playhead (µs) after each final seek and while a range plays. */
    public final androidx.lifecycle.MutableLiveData<Long> positionData = new androidx.lifecycle.MutableLiveData<>(0L);
    public boolean playWhileSeeking;
    /** Keeps positionData at the session's position every 33 ms while a range plays. */
    public final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            if (!active || session == null) return;
            positionData.setValue(getPosition());
            handler.postDelayed(this, 33L);
        }
    };
    /** Whether the preview measures levels for the meters (the meter button). */
    public boolean meteringEnabled;
    /** Latency compensation: the device key its value is stored under, and the kind used. */
    public String latencyKey;
    public int latencyMode;
    /** A track played alone while its effects are watched; null plays the mix. */
    public Object overrideTarget;
    public int effectsWatchIndex;
    /** The opened sources of the project in preview; null until open or beginSession ran. */
    public ProjectSources sources;
    public PreviewAudioPolicy audioPolicy;
    public volatile boolean released;
    /** A preview session made on the engine queue and not yet attached, with its engine. */
    public PreviewSession pendingSession;
    public com.admob.ads.editor.EditorEngine editorEngine;
    /** A newer open request that makes the pending session stale; null when there is none. */
    public Object pendingRequest;
    /** Source paths with an action still pending on the engine queue, keyed by path. */
    public final java.util.Set<String> pendingActions = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public PlaybackClock() {
    }

    public PlaybackClock(Context context, ExecutorService executor, Handler handler, Callbacks engineCallbacks) {
        this.context = context;
        this.executor = executor;
        this.handler = handler;
        this.engineCallbacks = engineCallbacks;
    }

    /** What the clock reports to its owner on the main thread. */
    public interface Callbacks {
        void onError(Exception error);
    }

    public static final class Observers {
        public final ArrayList listeners = new ArrayList();

        public void addListener(Object listener) {
            listeners.add(listener);
        }

        public void removeListener(Object listener) {
            listeners.remove(listener);
        }

        /** Tells each listener that is a preview pause listener why play stopped. */
        public void notifyPaused(com.admob.ads.editor.PreviewAudioPolicy.Reason reason) {
            for (Object listener : new ArrayList(listeners)) {
                if (listener instanceof com.admob.ads.editor.PreviewAudioPolicy.Listener) {
                    ((com.admob.ads.editor.PreviewAudioPolicy.Listener) listener).onPaused(reason);
                }
            }
        }
    }

    /** The range to loop while range playback is on; 0, 0 clears it. */
    /** The source paths of the project that cannot be read now: missing files, unopenable documents. */
    public java.util.HashSet<String> findMissingFiles(AudioProject project) {
        java.util.HashSet<String> missing = new java.util.HashSet<>();
        for (String path : project.sourcePaths()) {
            if (path.startsWith("content://")) {
                try (android.os.ParcelFileDescriptor fd = context.getContentResolver()
                        .openFileDescriptor(android.net.Uri.parse(path), "r")) {
                    if (fd == null) missing.add(path);
                } catch (java.io.IOException | RuntimeException e) {
                    missing.add(path);
                }
            } else if (!new java.io.File(path).isFile()) {
                missing.add(path);
            }
        }
        return missing;
    }

    /** A copy of the project without the clips that read the given sources. */
    public static AudioProject stripFiles(AudioProject project, java.util.Set<String> missing) {
        AudioProject copy = project.copy();
        if (copy == null) return project;
        for (EditorState state : copy.allSubLayers()) {
            state.items.removeIf(clip -> clip.sourcePath != null && missing.contains(clip.sourcePath));
        }
        for (String path : missing) copy.sources.remove(path);
        return copy;
    }

    public void setRange(long startUs, long endUs) {
        setLoopRegion(startUs, endUs);
    }

    public void pause() {
        stop();
    }

    public void seek(long timeUs) {
        seekTo(timeUs, true);
    }

    /**
     * Opens the sources of a project for preview on the engine queue; positions, the crossfade
     * factory and the flag are kept for the session the preview builds on them.
     */
    public void open(AudioProject project, long[] positions, Object factory, boolean restart) {
        if (released || executor == null) return;
        String json = project.toJsonString();
        java.util.Set<String> paths = project.sourcePaths();
        executor.execute(() -> openSources(json, paths));
    }

    /** Opens the sources of a freshly imported project, then runs ready on the engine queue. */
    public void beginSession(AudioProject project, Runnable ready) {
        String json = project.toJsonString();
        java.util.Set<String> paths = project.sourcePaths();
        executor.execute(() -> {
            openSources(json, paths);
            ready.run();
        });
    }

    void openSources(String json, java.util.Set<String> paths) {
        if (released) return;
        try {
            ProjectSources opened = ProjectSources.open(context.getContentResolver(), json);
            ProjectSources old = sources;
            sources = opened;
            if (old != null) old.close();
            // The preview plays the opened project: a new session replaces the one of the last open.
            if (editorEngine == null) editorEngine = new com.admob.ads.editor.EditorEngine();
            PreviewSession next = editorEngine.createPreview(opened.engineJson(), false, new PreviewSession.Listener() {
                @Override
                public void onFrameShown(long timeUs) {
                }

                @Override
                public void onPlaybackStateChanged(boolean playing) {
                    onSessionState(playing);
                    publishPlaying();
                    handler.removeCallbacks(positionTick);
                    if (active) handler.post(positionTick);
                }

                @Override
                public void onError(EditorException error) {
                    if (engineCallbacks != null) engineCallbacks.onError(error);
                }
            }, handler);
            handler.post(() -> {
                PreviewSession previous = session;
                if (released) {
                    next.close();
                    return;
                }
                if (audioPolicy != null) audioPolicy.close();
                attachSession(next);
                audioPolicy = new PreviewAudioPolicy(context, next, why -> stop());
                if (previous != null) previous.close();
            });
            loadedSources.postValue(paths);
        } catch (EditorException | RuntimeException e) {
            if (engineCallbacks != null) handler.post(() -> engineCallbacks.onError(e));
        }
    }

    /** Moves the running range of the session to [fromUs, toUs). */
    public void applyRange(long fromUs, long toUs) {
        stopAt = toUs;
        PreviewSession s = session;
        if (s != null) PreviewSession.applyRange(s, fromUs, toUs);
    }

    /** Makes a session made for this clock the playing one. */
    public void attachSession(PreviewSession s) {
        session = s;
        if (restartPending) applySession(s);
    }

    /** Continues from timeUs in the given region once a session is attached. */
    public void startAt(long timeUs, Region2 r) {
        region = r;
        seekTo(timeUs, true);
    }

    /** Closes the opened sources so the next open reads the files again. */
    public void dropSources() {
        ProjectSources old = sources;
        sources = null;
        if (old != null) old.close();
    }

    public boolean isSessionReady() {
        return session != null;
    }

    public boolean isActive() {
        return active;
    }

    public long getPosition() {
        PreviewSession s = session;
        return s != null ? s.getPosition() : 0L;
    }

    /** Plays [fromUs, toUs); false when there is no session or the engine refuses the range. */
    public boolean play(long fromUs, long toUs) {
        PreviewSession s = session;
        if (s == null) return false;
        stopAt = toUs;
        try {
            s.playRange(fromUs, toUs);
        } catch (EditorException e) {
            s.dispatchError(e);
            return false;
        }
        active = true;
        publishPlaying();
        return true;
    }

    /** Restarts the running range on a (new) session from the current position. */
    public void applySession(PreviewSession s) {
        restartPending = false;
        PreviewSession.applyRange(s, getPosition(), stopAt);
    }

    public void stop() {
        PreviewSession s = session;
        if (s != null) s.pause();
        active = false;
        publishPlaying();
    }

    public void release() {
        released = true;
        if (executor != null) {
            try {
                executor.execute(this::dropSources);
            } catch (java.util.concurrent.RejectedExecutionException e) {
                dropSources();
            }
        }
        PreviewSession s = session;
        session = null;
        active = false;
        publishPlaying();
        PreviewAudioPolicy policy = audioPolicy;
        audioPolicy = null;
        if (policy != null) policy.close();
        if (s != null) s.close();
    }

    private void publishPlaying() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            playing.setValue(active);
        } else {
            playing.postValue(active);
        }
    }

    /** The region [startUs, endUs) to loop; 0, 0 plays straight through. */
    public void setLoopRegion(long startUs, long endUs) {
        loopStartUs = startUs;
        loopEndUs = endUs;
    }

    /** The session's playing state; a play that ends while a loop region is set plays the region again. */
    public void onSessionState(boolean playing) {
        active = playing || (active && loopEndUs > loopStartUs && play(loopStartUs, loopEndUs));
    }

    /** The processing the preview applies (fades, gain, padding), or none. */
    public void setExportSpec(AudioExportSpec spec) {
        exportSpec = spec;
        PreviewSession s = session;
        if (s != null) {
            try {
                s.setOutputProcessing(spec, 1.0);
            } catch (EditorException e) {
                s.dispatchError(e);
            }
        }
    }

    /** A final seek lands exactly; a non-final one scrubs while the finger moves. */
    public void seekTo(long timeUs, boolean fin) {
        PreviewSession s = session;
        if (s == null) return;
        if (fin) {
            if (scrubbing) s.endScrub();
            scrubbing = false;
            s.seekTo(timeUs);
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                positionData.setValue(timeUs);
            } else {
                positionData.postValue(timeUs);
            }
        } else {
            s.scrub(timeUs);
            scrubbing = true;
        }
    }

    /** The source to preview and the region removed from it; restart resumes playback on it. */
    public void setSource(Object source, Object extra, Object region, boolean restart) {
        this.source = source;
        this.region = region;
        if (restart) restartPending = true;
    }
}
