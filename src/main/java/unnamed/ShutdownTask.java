package unnamed;

/**
 * Last task of the audio editor's background queue after the view model is cleared: releases the
 * draft for other screens and deletes a recording draft that ended up empty.
 */
public final class ShutdownTask implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final AudioProject draft;
    public final boolean discard;
    public final byte kind;

    public ShutdownTask(AudioEditorViewModel viewModel, AudioProject draft, boolean discard, byte kind) {
        this.viewModel = viewModel;
        this.draft = draft;
        this.discard = discard;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (draft == null) {
            return;
        }
        DraftStore.setInUse(draft.uuid, false);
        if (discard) {
            viewModel.draftStore.deleteDraft(draft.uuid);
        }
    }
}
