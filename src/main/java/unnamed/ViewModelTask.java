package unnamed;

/** Reports a failed background job of the audio editor's view model on the main thread; kind 18 is a failed draft save. */
public final class ViewModelTask implements Runnable {
    public final AudioEditorViewModel viewModel;
    public final Exception error;
    public final byte kind;

    public ViewModelTask(AudioEditorViewModel viewModel, Exception error, byte kind) {
        this.viewModel = viewModel;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.errorMessage.setValue(error.getMessage());
    }
}
