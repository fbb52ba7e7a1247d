/*
 * Callback contract for an export run by AudioExportJob. Every call comes from the job's handler,
 * and onPassStarted has an empty default so a listener may leave it out.
 */
package com.admob.ads.editor;

import java.io.File;

/**
 * Receives an export's progress and outcome.
 *
 * <p>Every method is delivered on the {@link android.os.Handler} the export was started with.
 * One of {@link #onCompleted}, {@link #onFailed} and {@link #onCancelled} ends the export, and no
 * progress arrives after it.
 */
public interface AudioExportListener {

  /** Progress fraction as reported by the engine. */
  void onProgress(float fraction);

  /**
   * The pass now running, a hint for a UI that names the work. Announced once when it starts.
   * Optional: a listener that does not care implements only the others.
   */
  default void onPassStarted(AudioExportPass pass) {}

  /**
   * @param output the file that was written
   * @param result what was produced: measured loudness, achieved gain, encode counts
   */
  void onCompleted(File output, AudioExportResult result);

  /**
   * Called for any status other than 0 or -5, with the engine's status and message, and with code
   * -4 when a successful export's result JSON cannot be parsed.
   */
  void onFailed(EditorException error);

  /**
   * Called when the engine ends the export with status -5.
   */
  void onCancelled();
}
