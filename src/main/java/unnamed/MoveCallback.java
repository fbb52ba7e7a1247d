package unnamed;

import java.util.function.LongConsumer;

/**
 * Receives the zero-crossing position found for a confirmed edge trim and records the trim there,
 * unless a newer request or another live edit has come in since it was asked for.
 */
public final class MoveCallback implements LongConsumer {
    public final AudioEditorViewModel viewModel;
    public final AudioProject pendingDraft;
    public final int generation;
    public final String clipId;
    public final boolean leftEdge;

    public MoveCallback(AudioEditorViewModel viewModel, AudioProject pendingDraft, int generation, String clipId, boolean leftEdge) {
        this.viewModel = viewModel;
        this.pendingDraft = pendingDraft;
        this.generation = generation;
        this.clipId = clipId;
        this.leftEdge = leftEdge;
    }

    @Override
    public final void accept(long position) {
        AudioEditorViewModel vm = viewModel;
        if (vm.requestGeneration != generation || vm.pendingDraft != pendingDraft) {
            return;
        }
        vm.finishCommand(2131886489, true, new SizeUpdateAction(clipId, leftEdge, position, (byte) 1));
    }
}
