package unnamed;

import com.admob.ads.editor.AudioExportListener;
import com.admob.ads.editor.AudioExportResult;
import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.ProjectSources;

import java.io.File;
import java.util.List;

/**
 * Receives the loudness measurement of one clip of an audio editor analysis run, stores its
 * integrated loudness (normalize: the loudness dialog's LUFS mode) or else its sample peak, and
 * measures the next clip; a failure or cancel ends the run with null.
 */
public final class LoudnessCallback implements AudioExportListener {
    public final AudioEditorViewModel viewModel;
    public final ProjectSources sources;
    public final double[] values;
    public final int index;
    public final boolean normalize;
    public final List clipIds;
    public final TaskDispatcher done;

    public LoudnessCallback(AudioEditorViewModel viewModel, ProjectSources sources, double[] values, int index, boolean normalize, List clipIds, TaskDispatcher done) {
        this.viewModel = viewModel;
        this.sources = sources;
        this.values = values;
        this.index = index;
        this.normalize = normalize;
        this.clipIds = clipIds;
        this.done = done;
    }

    @Override
    public final void onProgress(float fraction) {
    }

    @Override
    public final void onCompleted(File output, AudioExportResult result) {
        sources.close();
        AudioEditorViewModel vm = viewModel;
        double lufs = result != null && result.before != null
                ? normalize ? result.before.integratedLufs : result.before.samplePeakDbfs : Double.NaN;
        values[index] = lufs;
        String clipId = (String) clipIds.get(index);
        vm.recentCache.put(clipId, lufs);
        vm.analyseLoudnessAt(index + 1, clipIds, normalize, values, done);
    }

    @Override
    public final void onFailed(EditorException error) {
        end(error.getMessage());
    }

    @Override
    public final void onCancelled() {
        end(null);
    }

    private void end(String message) {
        sources.close();
        AudioEditorViewModel vm = viewModel;
        vm.loudnessJob = null;
        vm.analysisRunning.setValue(Boolean.FALSE);
        if (message != null) {
            vm.errorMessage.setValue(message);
        }
        done.consume(null);
    }
}
