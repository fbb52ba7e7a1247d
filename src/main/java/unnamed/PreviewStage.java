package unnamed;

import java.util.Collections;

/**
 * Kind 1, the loudness step of a clean-up preview: without a loudness target the run is done;
 * otherwise the clip's loudness is measured, the gain that reaches the target is applied under the
 * clean-up key, and the measured and target levels are kept for the sheet's summary.
 */
public final class PreviewStage implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final PreviewRequest request;
    public final String key;
    public final String clipId;
    public final CompletionCallback completion;
    public final byte kind;

    public PreviewStage(AudioEditorViewModel viewModel, PreviewRequest request, String key, String clipId,
            CompletionCallback completion, byte kind) {
        this.viewModel = viewModel;
        this.request = request;
        this.key = key;
        this.clipId = clipId;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public final void run() {
        double target = request.loudnessTarget;
        if (Double.isNaN(target)) {
            completion.accept(Boolean.TRUE);
            return;
        }
        AudioEditorViewModel vm = viewModel;
        vm.analyseLoudnessList(Collections.singletonList(clipId), false, values -> {
            if (values == null || values.length == 0 || Double.isNaN(values[0]) || Double.isInfinite(values[0])) {
                completion.accept(values != null);
                return;
            }
            double measured = values[0];
            vm.runCommand(2131886160, key, project -> AudioEditorViewModel.normalizeClipGain(project, clipId, measured, target));
            vm.pendingLoudnessValues = new double[]{measured, target};
            vm.measuredKey = clipId;
            completion.accept(Boolean.TRUE);
        });
    }
}
