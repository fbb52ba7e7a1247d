package unnamed;

import java.util.ArrayList;

/**
 * First step of a clean-up preview: one edit under the clean-up key trims the silent ranges out of
 * the clip and brings its measured level to the gain target; then the loudness step runs.
 */
public final class PreviewStart implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final PreviewRequest request;
    public final Runnable next;
    public final String clipId;
    public final CompletionCallback completion;
    public final String key;
    public final AudioClip clip;

    public PreviewStart(AudioEditorViewModel viewModel, PreviewRequest request, Runnable next, String clipId,
            CompletionCallback completion, String key, AudioClip clip) {
        this.viewModel = viewModel;
        this.request = request;
        this.next = next;
        this.clipId = clipId;
        this.completion = completion;
        this.key = key;
        this.clip = clip;
    }

    @Override
    public final void run() {
        PreviewRequest r = request;
        boolean trim = r.silences != null && !r.silences.isEmpty();
        boolean gain = r.gainTarget != null && !Double.isNaN(r.gainMeasured);
        if (trim || gain) {
            viewModel.runCommand(2131886160, key, project -> {
                if (gain) {
                    AudioEditorViewModel.normalizeClipGain(project, clipId, r.gainMeasured, r.gainTarget.targetLufs);
                }
                if (trim) {
                    new SilenceCommand(clipId, new ArrayList<long[]>(r.silences), true, false).apply(project);
                }
            });
        }
        next.run();
    }
}
