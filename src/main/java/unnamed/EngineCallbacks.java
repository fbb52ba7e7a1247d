package unnamed;

/**
 * What the audio editor's preview clock reports back to its view model on the main thread: the
 * preview failed.
 */
public final class EngineCallbacks implements PlaybackClock.Callbacks {
    public final AudioEditorViewModel viewModel;

    public EngineCallbacks(AudioEditorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onError(Exception error) {
        if (!viewModel.released) {
            viewModel.errorMessage.setValue(error.getMessage());
        }
    }
}
