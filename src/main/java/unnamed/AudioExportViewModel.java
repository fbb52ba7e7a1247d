/*
 * Holds export screen state in a SelectionState and owns the running export job and the preview
 * controller, releasing both when the ViewModel is cleared. currentState reads the holder, and
 * refreshState stops the preview and clears the playing flag.
 */
package unnamed;

import android.content.ContentResolver;

import com.admob.ads.editor.AudioExportJob;
import com.admob.ads.editor.EditorEngine;

public final class AudioExportViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Starts with a non-null ExportState, so currentState does not hit the failure path before any
     * update.
     */
    public final SelectionState stateHolder = new SelectionState(new ExportState(1, 0.0f, null, null, null, false, null));
    public ContentResolver contentResolver;
    public PreviewController2 exportController;
    public TaskDispatcher exportJob;
    /** Whether the export also keeps the project (the export screen's switch, CheckedChangeDispatcher kind 10). */
    public boolean draftStore;

    @Override
    public final void onCleared() {
        final TaskDispatcher exportJob = this.exportJob;
        if (exportJob != null) {
            // first must be a boolean[] and second an AudioExportJob, or these casts throw;
            // cancelled[0] is set before job.cancel() is called.
            final boolean[] cancelled = (boolean[])exportJob.first;
            final AudioExportJob job = (AudioExportJob)exportJob.second;
            cancelled[0] = true;
            job.cancel();
            // Nulling the field makes a repeated onCleared skip the cancellation.
            this.exportJob = null;
        }
        if (this.exportController != null) {
            this.exportController.stop();
            EditorEngine nullable = this.exportController.engine;
            if (nullable != null) {
                nullable.close();
                // The engine is closed after stop() and nulled, so it is never closed twice.
                this.exportController.engine = null;
            }
            this.exportController = null;
        }
    }

    public final ExportState currentState() {
        ExportState state = (ExportState) this.stateHolder.getValue();
        if (state != null) {
            return state;
        }
        // Checks.fail is called on an empty holder; null is returned only if that call returns.
        Checks.fail("no state");
        return null;
    }

    public final void refreshState() {
        if (this.exportController != null) {
            this.exportController.stop();
        }
        // setValue runs only when playing is true, so no update is posted when playback has
        // already stopped.
        if (this.currentState().playing) {
            this.stateHolder.setValue(this.currentState().withPlaying(false));
        }
    }
}
