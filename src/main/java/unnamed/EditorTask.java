package unnamed;

import com.admob.ads.editor.EditorError;
import com.admob.ads.editor.EditorException;

/** Kind 1, on the main thread: a sticker could not be copied; the editor shows the error. */
public final class EditorTask implements Runnable {
    public final EditorViewModel viewModel;
    public final Exception error;
    public final byte kind;

    public EditorTask(EditorViewModel viewModel, Exception error, byte kind) {
        this.viewModel = viewModel;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        new ErrorReportJob(viewModel, new EditorException(EditorError.INVALID_ARGUMENT,
                "cannot add the sticker: " + error.getMessage(), error), (byte) 0).run();
    }
}
