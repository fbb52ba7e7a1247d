/*
 * A Runnable that hands a captured RuntimeException to one of three EditorExportService failure
 * handlers, chosen by kind: 0 goes to failPrepareBatch, 1 to failPrepareAudio, and any other value
 * to failPrepareRuntime.
 */
package unnamed;

import com.admob.ads.editor.EditorExportService;

public final class ExportErrorTask implements Runnable {
    public final byte kind;
    public final EditorExportService service;
    public final RuntimeException error;

    public ExportErrorTask(EditorExportService service, RuntimeException error, byte kind) {
        this.kind = kind;
        this.service = service;
        this.error = error;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        RuntimeException error = this.error;
        EditorExportService service = this.service;
        switch (kind) {
            case 0:
                EditorExportService.failPrepareBatch(service, error);
                return;
            case 1:
                EditorExportService.failPrepareAudio(service, error);
                return;
            // Any kind other than 0 or 1, including negative byte values, lands here.
            default:
                EditorExportService.failPrepareRuntime(service, error);
                return;
        }
    }
}
