/*
 * Runs a single native audio export and carries the engine's callbacks back to the caller. start
 * prepares a native handle and creates the job before starting it, so the native worker can call
 * onNativeProgress and onNativeFinished on that object. Both callbacks post to the handler, so
 * finish, lastPass and finished are only touched on the handler's thread. The handle is released
 * by free, under the same monitor that cancel uses, so cancel never reaches nativeCancel once free
 * has run.
 */
package com.admob.ads.editor;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.os.Handler;

import java.io.File;

import org.json.JSONException;

/**
 * One running export: a {@link AudioExportSpec}, an audio project, an output file.
 *
 * <p>The native side calls {@code onNativeProgress} and {@code onNativeFinished} from its worker
 * thread; both hand their work over to {@link #handler}, where the listener is called.
 */
public final class AudioExportJob {

  /**
   * Native handle returned by nativePrepare; it is passed to nativeStart, nativeCancel and
   * nativeFree.
   */
  private final long handle;

  private final File output;

  private final AudioExportListener listener;
  private final Handler handler;

  /** The pass last announced, so one is announced once. Touched on the handler's thread only. */
  private AudioExportPass lastPass;

  /**
   * Set by finish before the listener hears the outcome, so progress posts that were queued behind
   * it are dropped.
   */
  private boolean finished;

  /** Guards {@link #handle}, so cancelling a job that has been freed is a no-op. */
  private boolean freed;

  private AudioExportJob(long handle, File output,
                         AudioExportListener listener, Handler handler) {
    this.handle = handle;
    this.output = output;
    this.listener = listener;
    this.handler = handler;
  }

  /**
   * Runs on the handler's thread and frees the handle before calling the listener. Status 0
   * completes, -5 cancels and any other status fails with the engine's message. A null result
   * becomes "", which JSONObject rejects, so it ends in onFailed with code -4.
   */
  private void finish(int status, String message, String result) {
    finished = true;
    free();

    if (status == 0) {
      AudioExportResult parsed;
      try {
        parsed = new AudioExportResult(result != null ? result : "");
      } catch (JSONException e) {
        listener.onFailed(
            new EditorException(-4, "unreadable export result: " + e));
        return;
      }
      listener.onCompleted(output, parsed);
    } else if (status == -5) {
      listener.onCancelled();
    } else {
      listener.onFailed(new EditorException(status, message));
    }
  }

  /**
   * Setting freed and calling nativeFree under the lock means a concurrent cancel either runs
   * entirely before the free or sees freed and does nothing.
   */
  private void free() {
    synchronized (this) {
      if (freed) {
        return;
      }
      freed = true;
      nativeFree(handle);
    }
  }

  /** Ends a job on the handler's thread with the engine's status, message and result. */
  public static void finishNative(AudioExportJob job, int status, String message, String result) {
    job.finish(status, message, result);
  }

  /** Called from the worker thread. */
  private void onNativeFinished(int status, byte[] message, byte[] result) {
    // The bytes are decoded on the worker thread so the posted lambda only captures strings. A
    // null message becomes "", while a null result stays null.
    String parsedMessage = message != null ? new String(message, UTF_8) : "";
    String parsedResult = result != null ? new String(result, UTF_8) : null;

    // Handler.post returns false once its looper is quitting, and then finish would never run.
    if (!handler.post(() -> finish(status, parsedMessage, parsedResult))) {
      // The handler no longer accepts work: free here so the handle does not leak.
      new Thread(this::free, "ffpe-audio-free").start();
    }
  }

  /** Called from the worker thread. */
  private void onNativeProgress(double fraction, int passOrdinal) {
    // A pass this build does not know is not announced; the fraction still flows.
    AudioExportPass pass = AudioExportPass.ofNative(passOrdinal);
    // Posts from the worker run in order, so progress posted before the finish post is delivered
    // before it, and anything that runs after finish is discarded.
    handler.post(() -> {
      if (finished) {
        return;
      }
      // Example: ordinals reporting passes A, A, B announce A once and then B, while onProgress
      // fires for all three.
      if (pass != null && pass != lastPass) {
        lastPass = pass;
        listener.onPassStarted(pass);
      }
      listener.onProgress((float) fraction);
    });
  }

  /**
   * Resolves the spec against {@code project}'s sources in the engine and returns the spec it
   * would run. Call before {@link #start} to show the user what will be done.
   */
  public static AudioExportSpec resolve(String json, String project) throws EditorException {
    // Needs no engine handle or job. The engine's UTF-8 reply is decoded and parsed back into a
    // spec.
    return AudioExportSpec.fromJson(new String(
        nativeResolve(json.getBytes(UTF_8), project.getBytes(UTF_8)), UTF_8));
  }

  /**
   * Starts the export. Progress, the finished file and the result arrive on {@code listener},
   * delivered on {@code handler}.
   *
   * @throws EditorException synchronously, when the engine cannot prepare or start the export
   */
  public static AudioExportJob start(long engineHandle, String json, String project, File output,
      AudioExportListener listener, Handler handler) throws EditorException {
    // If preparation throws, no job exists and there is nothing to free.
    long prepared =
        nativePrepare(engineHandle, json.getBytes(UTF_8), project.getBytes(UTF_8));

    // The job exists before nativeStart because it is handed to the native side as the target of
    // its callbacks.
    AudioExportJob job = new AudioExportJob(prepared, output, listener, handler);
    try {
      nativeStart(prepared, output != null ? output.getAbsolutePath().getBytes(UTF_8) : null, job);
      return job;
    } catch (EditorException | RuntimeException e) {
      // A failed start frees the prepared handle and rethrows, so the listener is never called for
      // this job.
      job.free();
      throw e;
    }
  }

  /**
   * Requests cancellation. Acts only while the handle has not been freed, so cancelling a job
   * that has already finished is a no-op.
   */
  public void cancel() {
    // Uses the same monitor as free, so this check and nativeCancel cannot interleave with
    // freeing.
    synchronized (this) {
      if (!freed) {
        nativeCancel(handle);
      }
    }
  }

  private static native long nativePrepare(long engine, byte[] json, byte[] project)
      throws EditorException;

  private static native byte[] nativeResolve(byte[] json, byte[] project) throws EditorException;

  private static native void nativeStart(long handle, byte[] output, AudioExportJob self)
      throws EditorException;

  private static native void nativeCancel(long handle);

  private static native void nativeFree(long handle);
}
