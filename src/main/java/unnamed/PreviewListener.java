package unnamed;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.PreviewSession;

/**
 * Follows the export screen's listening preview: when it stops playing, reaches the end of the
 * exported range or fails, the preview is stopped and the screen's playing flag cleared, unless
 * another preview has started meanwhile.
 */
public final class PreviewListener implements PreviewSession.Listener {

    private final PreviewController2 controller;
    private final EditorBridge callback;
    /** The end of the exported range, or null for the whole project. */
    private final Long endUs;

    public PreviewListener(PreviewController2 controller, EditorBridge callback, Long endUs) {
        this.controller = controller;
        this.callback = callback;
        this.endUs = endUs;
    }

    private void finished() {
        if (controller.exportCallback == callback) {
            ((AudioExportViewModel) callback.target).refreshState();
        }
    }

    @Override
    public void onFrameShown(long timeUs) {
        if (endUs != null && timeUs >= endUs) finished();
    }

    @Override
    public void onPlaybackStateChanged(boolean playing) {
        if (!playing) finished();
    }

    @Override
    public void onError(EditorException error) {
        finished();
    }
}
