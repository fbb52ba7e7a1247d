package unnamed;

import java.util.function.LongConsumer;

/**
 * Receives the zero-crossing position found near the playhead and splits the clip there,
 * selecting the new right-hand part.
 */
public final class ClipWaveformConsumer implements LongConsumer {
    public final AudioEditorViewModel viewModel;
    public final String clipId;

    public ClipWaveformConsumer(AudioEditorViewModel viewModel, String clipId) {
        this.viewModel = viewModel;
        this.clipId = clipId;
    }

    @Override
    public final void accept(long position) {
        String[] result = new String[1];
        if (viewModel.activeDraft != null && viewModel.runCommand(2131887520, null, new ResultHolderCallback(result, clipId, position))) {
            viewModel.selectClip(result[0]);
        }
    }
}
