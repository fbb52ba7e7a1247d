package unnamed;

import com.admob.ads.editor.EditorException;

/**
 * Publishes a video editor error on the main thread (EditorViewModel.reportError): the editor
 * shows it, and a load in progress ends as FAILED.
 */
public final class ErrorReportJob implements Runnable {
    public final EditorViewModel viewModel;
    public final EditorException error;
    public final byte kind;

    public ErrorReportJob(EditorViewModel viewModel, EditorException error, byte kind) {
        this.viewModel = viewModel;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        EditorViewModel vm = this.viewModel;
        vm.previewPositionHolder.set(error);
        if (vm.stateHolder.getValue() == LoadState.LOADING) {
            vm.stateHolder.set(LoadState.FAILED);
        }
    }
}
