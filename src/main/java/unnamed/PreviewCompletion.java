package unnamed;

import java.util.ArrayList;

/**
 * The end of a clean-up preview run: the view model's preview key is released and the analysis
 * flag cleared; a run that went ahead is marked applied and its trimmed ranges are kept for
 * setCleanUpMode's playhead mapping; then the sheet is told.
 */
public final class PreviewCompletion implements CompletionCallback {
    public final AudioEditorViewModel viewModel;
    public final String key;
    public final String clipId;
    public final PreviewRequest request;
    public final Runnable callback;

    public PreviewCompletion(AudioEditorViewModel viewModel, String key, String clipId, PreviewRequest request, Runnable callback) {
        this.viewModel = viewModel;
        this.key = key;
        this.clipId = clipId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean done) {
        AudioEditorViewModel vm = viewModel;
        if (key.equals(vm.previewKey)) {
            vm.previewKey = null;
        }
        vm.analysisRunning.setValue(Boolean.FALSE);
        vm.previewApplied = Boolean.TRUE.equals(done);
        if (vm.previewApplied) {
            vm.activeTrackId = clipId;
            vm.activeCurveRanges = request.silences != null ? new ArrayList(request.silences) : null;
        }
        callback.run();
    }
}
