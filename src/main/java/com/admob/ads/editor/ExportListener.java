package com.admob.ads.editor;

import java.io.File;

/**
 * Receives an export's progress and its outcome.
 */
public interface ExportListener
{
    /** The fraction of the export done, from 0 to 1. */
    void onProgress (float progress);

    /** The export finished and the file is written. */
    void onCompleted (File output, ExportStats stats);

    /** The export failed. */
    void onFailed (EditorException error);

    /** The export was cancelled. */
    void onCancelled ();
}
