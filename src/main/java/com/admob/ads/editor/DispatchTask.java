/*
 * Packs the arguments of one deferred completion call into a Runnable. Kind 0 finishes an audio
 * export through EditorExportService.completeAudio, and any other kind finishes a file export
 * through EditorExportService$2.completeExport.
 */
package com.admob.ads.editor;

import java.io.File;

public final class DispatchTask
        implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object payload;
    public final String tag;
    public final Object result;

    public DispatchTask(byte kind, Object target, Object payload, Object result, String tag) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.tag = tag;
        this.result = result;
    }

    @Override
    public final void run() {
        // The casts must match the kind given to the constructor, or run throws
        // ClassCastException.
        switch (kind) {
            case 0:
                EditorExportService
                        .completeAudio((EditorExportService) target, (AudioPublisher.Published)
                                        payload, tag,
                        (AudioExportResult) result);
                break;
            default:
                EditorExportService$2
                        .completeExport((EditorExportService$2) target, (File) payload, tag, (ExportStats)
                                result);
        }
    }
}
