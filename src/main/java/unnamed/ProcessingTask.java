/*
 * Handles analysis samples for one clip. If the editor's clips still match the tracks and buffers
 * captured at creation, it marks analysis running, runs a normalize command for the keyed clip,
 * may store two level values, then runs the completion job. Otherwise it reports false to the
 * result callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ProcessingTask implements AudioSampleConsumer {
    public final AudioEditorViewModel host;
    public final List tracks;
    public final ArrayList buffers;
    public final CompletionCallback onResult;
    public final String tag;
    public final String key;
    public final ProcessingRequest config;
    public final AudioClip levelInfo;
    public final ProxyJob onDone;

    public ProcessingTask(AudioEditorViewModel host, List tracks, ArrayList buffers, CompletionCallback onResult, String tag, String key, ProcessingRequest config, AudioClip levelInfo, ProxyJob onDone) {
        this.host = host;
        this.tracks = tracks;
        this.buffers = buffers;
        this.onResult = onResult;
        this.tag = tag;
        this.key = key;
        this.config = config;
        this.levelInfo = levelInfo;
        this.onDone = onDone;
    }

    @Override
    public final void consume(double[] samples) {
        AudioClip asset;
        AudioEditorViewModel editor = host;
        double[] peaks = samples;
        // A null sample array or changed clips abort the whole step: onResult gets FALSE and
        // onDone does not run.
        if (peaks != null && editor.verifyClipsUnchanged(tracks, buffers)) {
            editor.analysisRunning.set(Boolean.TRUE);
            String key = this.key;
            ContextualTask contextualTask = new ContextualTask(key, peaks, config, (byte) 2);
            editor.runCommand(R.string.audio_command_normalize, tag, contextualTask);
            AudioProject currentDraft = editor.activeDraft;
            if (currentDraft != null) {
                // Looked up after the command has run. With no active draft there is no asset, so
                // no levels are stored.
                asset = currentDraft.findAsset(key);
            } else {
                asset = null;
            }

            if (asset != null) {
                AudioClip info = levelInfo;
                // Only peaks[0] is used. log10 needs both gains above zero, and an infinite or NaN
                // peak is skipped. For example, peak -6 dB, gainDb 2 and linearGain 0.5 give -6 +
                // 2 + 20·log10(0.5) ≈ -10.02 dB.
                if (info.linearGain > 0.0d && asset.linearGain > 0.0d && !Double.isInfinite(peaks[0]) && !Double.isNaN(peaks[0])) {
                    // Level of each clip: peak plus clip gain plus the linear gain in dB.
                    editor.pendingLoudnessValues = new double[]{(peaks[0] + info.gainDb) + (20.0d * Math.log10(info.linearGain)), (peaks[0] + asset.gainDb) + (20.0d * Math.log10(asset.linearGain))};
                }
            }

            // Runs whether or not the levels were stored.
            onDone.run();
        } else {
            onResult.accept(Boolean.FALSE);
        }
    }
}
