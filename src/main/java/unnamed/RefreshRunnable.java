package unnamed;

/**
 * The audio editor's debounced save: posted by schedulePlayheadUpdate a second after an edit, it
 * writes the draft through scheduleSave.
 */
public final class RefreshRunnable implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final byte kind;

    public RefreshRunnable(AudioEditorViewModel viewModel, byte kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        viewModel.scheduleSave(null);
    }
}
