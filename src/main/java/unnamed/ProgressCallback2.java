package unnamed;

/** Receives how much of a file copy for the editor's view model is done. */
public final class ProgressCallback2 {
    public final AudioEditorViewModel viewModel;

    public ProgressCallback2(AudioEditorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The view model shows no copy progress, so the counts are only passed through here. */
    public void onProgress(long copiedBytes, long totalBytes) {
    }
}
