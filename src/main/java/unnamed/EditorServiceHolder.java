/*
 * Tears down the holder's EditorServiceConnection when the holder is cleared. Pending work and
 * listeners are dropped, the connection is removed from the export service if one is attached, and
 * the service is unbound if it is still bound. bound is reset to false even when no context was
 * available, so a later clear does not try to unbind again.
 */
package unnamed;

import android.content.Context;

import com.admob.ads.editor.EditorExportService;

public final class EditorServiceHolder extends CloseableHolder {
    public final EditorServiceConnection serviceConnection = new EditorServiceConnection();

    @Override
    public final void onCleared() {
        EditorServiceConnection editorServiceConnection = this.serviceConnection;
        editorServiceConnection.pending = null;
        editorServiceConnection.listener = null;
        editorServiceConnection.callback = null;
        EditorExportService service = editorServiceConnection.service;
        if (service != null) {
            service.removeListener(editorServiceConnection);
            editorServiceConnection.service = null;
        }
        if (editorServiceConnection.bound) {
            Context context = editorServiceConnection.context;
            if (context != null) {
                context.unbindService(editorServiceConnection);
            }
        }
        editorServiceConnection.bound = false;
    }
}
