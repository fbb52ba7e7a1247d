/*
 * Runs a native audio batch export and delivers its outcome to a listener through a given Handler.
 * start checks that each id has one output file, encodes everything as UTF-8, prepares a native
 * handle and starts it with this job as the callback target. The native side reports progress and
 * completion, and both are posted to the handler. Completion marks the job finished, frees the
 * native handle and maps the result code to onCompleted, onCancelled or onFailed. cancel and free
 * share the instance lock, so cancel never reaches a handle that free has already released.
 */
package com.admob.ads.editor;

import android.os.Handler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;


/**
 * Handle to a running native audio batch export.
 */
public final class AudioBatchJob {



 private static native void nativeCancel(long handle);

 private static native void nativeFree(long handle);

 private static native long nativePrepare(byte[] projectJson, byte[] name, boolean stems,
                                          byte[][] ids, boolean album)
         throws EditorException;

 private static native void nativeStart(long handle, byte[][] outputPaths, AudioBatchJob job)
         throws EditorException;

 /**
  * A static entry point that passes a finished result straight to the job's completion logic on
  * the calling thread; it does no posting of its own.
  */
 public static void completeFromNative(AudioBatchJob job,
                                       int code,
                                       String message,
                                       byte[][] pathBytes,
                                       ArrayList outputPaths) {
  job.completeOnHandler(code, message, pathBytes, outputPaths);
 }

 /**
  * A static route to free for callers outside the class.
  */
 public static void freeJob(AudioBatchJob job) {
  job.free();
 }

 private final AudioBatchListener listener;
 private final Handler handler;
 /**
  * Valid from nativePrepare until free. After that it is only touched through cancel, which checks
  * freed first.
  */
 private final long handle;
 private final List<File> outputs;

 /** Set once the native handle has been freed; cancel() checks it. */
 private boolean freed;

 /**
  * Set at the start of finish and read by posted progress tasks, so progress that runs after
  * completion is dropped and does not reach the listener.
  */
 private boolean finished;

 private AudioBatchJob(long handle,
                       List<File> outputs,
                       AudioBatchListener listener,
                       Handler handler) {
  this.handle = handle;
  this.outputs = outputs;
  this.listener = listener;
  this.handler = handler;
 }

 /**
  * outputPaths is used only when pathBytes was non-null. With no paths, finish receives null, and
  * a success code then yields an empty result list.
  */
 private void completeOnHandler(int code,
                                String message,
                                byte[][] pathBytes,
                                List outputPaths) {
  finish(code,
         message,
         pathBytes == null ? null : outputPaths);
 }

 /**
  * Frees the native handle before notifying the listener, so a cancel from a listener callback is
  * a no-op. On code 0 each path becomes an AudioExportResult. A single unreadable path turns the
  * whole outcome into onFailed with code -4, and onCompleted is not called.
  */
 @SuppressWarnings("unchecked")
 private void finish(int code, String message, List<String> paths) {
  finished = true;
  free();
  if (code == 0) {
   final ArrayList<AudioExportResult> saved = new ArrayList<>();
   try {
    for (String path : paths == null ? Collections.<String>emptyList() : paths)
     saved.add(new AudioExportResult(path));
   } catch (JSONException e) {
    listener.onFailed(new EditorException(-4,
                                          "unreadable batch result: " + e));
    return;
   }
   listener.onCompleted(outputs,
                        Collections.unmodifiableList(saved));
  }
  // -5 is the native code for a cancelled batch
  else if (code == -5)
   listener.onCancelled();
  else
   listener.onFailed(new EditorException(code, message));

 }

 /**
  * Sets freed and calls nativeFree under the lock that cancel takes, so a concurrent cancel either
  * runs before the free or sees freed and skips.
  */
 private void free() {
    synchronized (this) {
      if (freed)
        return;
      freed = true;
      nativeFree(handle);
    }
 }

 /**
  * Decodes the native message and paths as UTF-8, turning a null message into an empty string. It
  * then posts the completion so that listener calls happen on the handler's thread.
  */
 private void onNativeFinished(int code, byte[] messageBytes, byte[][] pathBytes) {
  final String message =
          messageBytes != null ? new String(messageBytes, StandardCharsets.UTF_8) : "";
  final ArrayList<String> paths = new ArrayList<String>();

  if (pathBytes != null)
    for (byte[] pathByte : pathBytes)
   paths.add(new String(pathByte, StandardCharsets.UTF_8));

   final Runnable finish = () -> finish(code, message, pathBytes == null ? null : paths);
   // If the handler no longer runs tasks, free the native handle on a thread of its own.
   if (!handler.post(finish))
   new Thread(this::free, "ffpe-audio-batch-free").start();

 }

 //----------------------------------------------------------------------------

 private void onNativeProgress(double fraction, int outputIndex, int stageCode) {
  // Progress is posted instead of called directly so it reaches the listener on the handler
  // thread. The fraction is narrowed to float, and stageCode is not passed on.
  handler.post(() -> {
   if (!finished)
    listener.onProgress((float) fraction, outputIndex);
  });
 }

 //----------------------------------------------------------------------------

    @SuppressWarnings({"unchecked", "all"})
 public static AudioBatchJob start(String projectJson, String projectName,
                                   boolean imageWidthOrNamedMap,
                                   List<String> titles,
                                   List<File> subtitles,
                                   boolean sora_speaker_hq,
                                   AudioBatchListener listener,
                                   Handler handler)
         throws EditorException {
   // Requires at least one id and exactly one output file per id. For example, two titles with one
   // file throw code -2 before any native work starts.
   if (titles.isEmpty() || titles.size() != subtitles.size())
    throw new EditorException(-2, "one output per id, at least one");

  final byte[][] idBytes = new byte[titles.size()][];
  final byte[][] pathBytes = new byte[subtitles.size()][];
  for (int i = 0; i < titles.size(); i++) {
   idBytes[i] = titles.get(i).getBytes(StandardCharsets.UTF_8);
   // Output files are sent as absolute paths, so a relative File is resolved here against the
   // process working directory.
   pathBytes[i] = subtitles.get(i).getAbsolutePath().getBytes(StandardCharsets.UTF_8);
  }

  final long handle = nativePrepare(projectJson.getBytes(StandardCharsets.UTF_8),
                                    projectName.getBytes(StandardCharsets.UTF_8),
                                    imageWidthOrNamedMap,
                                    idBytes,
                                    sora_speaker_hq);
  // The output list is a snapshot, so later edits to the caller's list do not change what
  // onCompleted or toString report.
  final AudioBatchJob job =
      new AudioBatchJob(handle,
                        Collections.unmodifiableList(new ArrayList<File>(subtitles)),
                        listener,
                        handler);
  // If nativeStart throws, the prepared handle is freed here so it is not left behind, and the
  // same exception is rethrown without returning a job.
  try {
   nativeStart(handle, pathBytes, job);

  } catch (EditorException | RuntimeException e ) {
   job.free();
   throw e;
  }
  return job;
 }

 /**
  * Cancels the batch unless the native handle has already been freed.
  */

 //----------------------------------------------------------------------------

 public void cancel() {
  // Only a request: any outcome arrives later through finish and the listener.
  synchronized (this) {
   if (!freed)
    nativeCancel(handle);
  }
 }

 @Override
 public String toString() {
  // Shows the output files, for logging.
  return "AudioBatchJob" + Arrays.toString(outputs.toArray());
 }
}
