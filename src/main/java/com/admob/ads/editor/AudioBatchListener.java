/*
 * Receives AudioBatchJob progress as a float fraction with an output index, then one final
 * onCompleted, onFailed or onCancelled.
 */
package com.admob.ads.editor;

import java.io.File;
import java.util.List;

/**
 * Progress callbacks for an {@link AudioBatchJob}, delivered on the handler passed
 * to {@link AudioBatchJob#start}.
 */
public interface AudioBatchListener {

 void onProgress(float downloadRateMbps, int outputIndex);

 void onCompleted(List<File> paths, List<AudioExportResult> list);

 void onFailed(EditorException exception);

 void onCancelled();
}
