package unnamed;

import com.admob.ads.editor.AudioCapabilities;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PeakCache;
import com.admob.ads.editor.PeakPyramid;

/**
 * Delivers a cutter load on the main thread: drops it when a newer load started, fails the model
 * when the file could not be read, and otherwise takes the file's length and selection into the
 * model and asks the peak cache for the waveform. Once the peaks are there the file is open: the
 * decoder is set, loading ends and the editor refreshes.
 */
public final class AudioLoadedTask implements Runnable, PeakCache.Listener {
    public final WorkerExecutor executor;
    public final int generation;
    public final AudioFile audioFile;
    public final CutterViewModel model;
    public final Exception error;
    public final String name;
    public final AudioCapabilities capabilities;

    public AudioLoadedTask(WorkerExecutor executor, int generation, AudioFile audioFile, CutterViewModel model,
                           Exception error, String name, AudioCapabilities capabilities) {
        this.executor = executor;
        this.generation = generation;
        this.audioFile = audioFile;
        this.model = model;
        this.error = error;
        this.name = name;
        this.capabilities = capabilities;
    }

    @Override
    public void run() {
        if (generation != executor.generation) return;
        CutterViewModel m = model;
        if (audioFile == null || error != null || audioFile.durationUs <= 0) {
            m.onOpenFailed();
            return;
        }
        m.audioFile = audioFile;
        m.durationMicros = audioFile.durationUs;
        m.capabilities = capabilities;
        if (name != null) m.displayName = name;
        double seconds = audioFile.durationUs / 1e6;
        ViewportScroller selection = m.playback;
        selection.maxExtent = seconds;
        // A restored edit keeps its selection; a fresh file starts with all of it selected.
        if (m.hasSavedEdit) {
            selection.setClamped(selection.state.leftLevel, selection.state.rightLevel);
        } else {
            selection.state.leftSamples.clear();
            selection.state.rightSamples.clear();
            selection.setClamped(0, seconds);
        }
        m.progressTracker.setDuration(seconds);
        // Peaks are kept under the content fingerprint the probe reported; without one, under the
        // file's path, size and modification time.
        AudioFormat2 format = audioFile.format;
        String span = format != null && format.fingerprint != null && !format.fingerprint.isEmpty() ? format.fingerprint
                : Integer.toHexString((audioFile.path + "|" + audioFile.size + "|" + audioFile.mtime).hashCode());
        PeakCache.of(m.getApplication()).request(m.sourceUri, span, this);
    }

    @Override
    public void onReady(String span, PeakPyramid pyramid) {
        CutterViewModel m = model;
        if (generation != executor.generation) return;
        if (m.decoder != null) m.decoder.close();
        m.decoder = new AudioDecoder(pyramid);
        m.loading = false;
        m.startExport();
        if (m.editor != null) m.editor.updateUi();
        openPreview(m);
    }

    /**
     * Opens the file's preview on the player's queue: an engine preview session over the cut's
     * project, whose playing state reaches the player (CallbackWrapper kind 17) and whose errors
     * reset it (DispatchTask4 kind 2). Once it is there the player is prepared and the model hears
     * onDecodeFinished; a preview that cannot open is reported as onLoadFailed.
     */
    private void openPreview(CutterViewModel m) {
        AudioPreviewController player = m.player;
        TrimPlan plan = m.buildExportJob(m.exportOptions);
        if (plan == null || player.released) return;
        player.reset();
        String project = plan.toMessage().toJsonString();
        android.content.ContentResolver resolver = m.getApplication().getContentResolver();
        PlaybackClock clock = new PlaybackClock();
        CallbackWrapper source = new CallbackWrapper(player, (byte) 17);
        player.executor.execute(() -> {
            try {
                com.admob.ads.editor.EditorEngine engine = new com.admob.ads.editor.EditorEngine();
                clock.editorEngine = engine;
                com.admob.ads.editor.ProjectSources sources = com.admob.ads.editor.ProjectSources.open(resolver, project);
                clock.sources = sources;
                com.admob.ads.editor.PreviewSession session = engine.createPreview(sources.engineJson(), false,
                        new com.admob.ads.editor.PreviewSession.Listener() {
                            @Override
                            public void onFrameShown(long timeUs) {
                            }

                            @Override
                            public void onPlaybackStateChanged(boolean playing) {
                                // The clock follows the engine's state before its callbacks hear it.
                                clock.onSessionState(playing);
                                if (player.engine == clock) source.onResult(playing);
                            }

                            @Override
                            public void onError(EditorException error) {
                                new DispatchTask4(player, clock, error).run();
                                player.listener.onLoadFailed();
                            }
                        }, player.mainHandler);
                player.mainHandler.post(() -> {
                    if (generation != executor.generation || player.released || m.decoder == null) {
                        clock.release();
                        return;
                    }
                    clock.attachSession(session);
                    clock.callbacks.add(source);
                    player.engine = clock;
                    player.source = source;
                    player.prepared = true;
                    m.startExport();
                    player.listener.onDecodeFinished();
                });
            } catch (EditorException | RuntimeException e) {
                clock.dropSources();
                if (clock.editorEngine != null) clock.editorEngine.close();
                player.mainHandler.post(() -> player.listener.onLoadFailed());
            }
        });
    }

    @Override
    public void onFailed(String span, EditorException reason) {
        if (generation != executor.generation) return;
        model.onOpenFailed();
    }
}
