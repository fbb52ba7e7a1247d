/*
 * Packs five unrelated jobs into one Runnable, chosen by kind, with target, firstArg and secondArg
 * cast to the types that job needs. Kind 0 installs a new recorder output file, kind 1 finishes an
 * export job, kind 2 resolves a display name and loads an audio file, kind 3 records metrics and
 * uploads a track or defers it, and any other kind delivers waveform data. Every job passes
 * generation along so stale work can be recognised by the receiver.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import com.admob.ads.cutter.WaveformBarsLoader;
import com.admob.ads.editor.AudioCapabilities;
import com.admob.ads.editor.AudioExportJob;
import com.admob.ads.editor.EditorException;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import java.io.File;
import java.io.IOException;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Values 0 to 3 have their own branch; 4 and any other value reach the default branch.
     */
    public final byte kind;
    public final int generation;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Fixes kind to 4, which is handled by the default (waveform delivery) branch.
     */
    public MultiTaskRunnable(int generation, WaveformBarsLoader.Listener listener, String key, byte[] data) {
        this.kind = 4;
        this.generation = generation;
        this.target = listener;
        this.firstArg = key;
        this.secondArg = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        AudioCapabilities audioCapabilities = null;
        int generation = this.generation;
        Object second = this.secondArg;
        Object first = this.firstArg;
        Object target = this.target;
        switch (kind) {
            case 0:
                RecorderSession recorderSession = (RecorderSession) target;
                File file = (File) first;
                OutputHolderFactory outputFactory = (OutputHolderFactory) second;
                // Only a session still on the same generation and not closed takes the file; for a
                // stale or closed session the new file is deleted so it is not left behind.
                if (generation == recorderSession.generation && !recorderSession.closed) {
                    if (file == null) {
                        recorderSession.callback.onResult(null);
                        return;
                    }
                    OutputHolder outputHolder = (OutputHolder) outputFactory.apply(file.getPath());
                    OutputHolder previousHolder = recorderSession.output;
                    recorderSession.output = outputHolder;
                    if (previousHolder != null) {
                        String oldPath = previousHolder.filePath;
                        // The old file is deleted only when its path differs; if both paths were
                        // equal the deletion would remove the new output.
                        if (oldPath != null && !oldPath.equals(outputHolder.filePath)) {
                            new File(oldPath).delete();
                        }
                    }
                    recorderSession.onOutputChanged();
                    return;
                } else if (file != null) {
                    file.delete();
                    return;
                } else {
                    return;
                }
            case 1:
                AudioExportJob.finishNative((AudioExportJob) target, generation, (String) first, (String) second);
                return;
            case 2:
                WorkerExecutor workerExecutor = (WorkerExecutor) target;
                String path = (String) first;
                CutterViewModel cutterViewModel = (CutterViewModel) second;
                // getClass() throws NullPointerException when the executor is null.
                workerExecutor.getClass();
                Uri uri = Uri.parse(path);
                String name;
                // Content URIs are named by querying the provider; any other string is treated as
                // a file path, e.g. "/x/a.wav" gives "a.wav".
                if ("content".equals(uri.getScheme())) {
                    name = null;
                    try {
                        Cursor cursor = workerExecutor.contentResolver.query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex("_display_name");
                                    // getColumnIndex returns -1 when the column is absent, which
                                    // leaves name null.
                                    String string = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                                    if (string != null && !string.trim().isEmpty()) {
                                        // new File(...).getName() drops any directory part the
                                        // provider included.
                                        name = new File(string).getName();
                                    }
                                }
                            } catch (Throwable failure) {
                                // The cursor is closed before the failure is rethrown, and any
                                // close failure is attached as suppressed so the first error is
                                // kept.
                                try {
                                    cursor.close();
                                } catch (Throwable closeFailure) {
                                    failure.addSuppressed(closeFailure);
                                }
                                throw failure;
                            }
                            cursor.close();
                        }
                    } catch (RuntimeException e) {
                        // A failing query is not fatal; name stays null so the path-segment
                        // fallback below applies.
                        name = null;
                        uri.toString();
                    }
                    // Fall back to the last path segment when the provider gives no display name.
                    if (name == null) {
                        String lastPathSegment = uri.getLastPathSegment();
                        name = lastPathSegment != null && !lastPathSegment.isEmpty() ? new File(lastPathSegment).getName() : "audio";
                    }
                } else {
                    name = new File(path).getName();
                }
                AudioFile audioFile;
                Exception error;
                // Load failures are captured instead of thrown, so the posted task always receives
                // either the file or the exception.
                try {
                    PurchaseRequestBuilder purchaseRequestBuilder = new PurchaseRequestBuilder(workerExecutor.contentResolver, (byte) 17);
                    audioFile = purchaseRequestBuilder.loadAudioFile(path);
                    error = null;
                } catch (IOException | RuntimeException e) {
                    error = e;
                    audioFile = null;
                }
                if (audioFile != null) {
                    // Capabilities are looked up once and cached on the executor; a failure leaves
                    // them null, so a later load tries again.
                    if (workerExecutor.capabilities == null) {
                        try {
                            workerExecutor.capabilities = AudioCapabilities.ofThisDevice();
                        } catch (EditorException | RuntimeException e) {
                            // Capabilities stay unknown.
                        }
                    }
                    audioCapabilities = workerExecutor.capabilities;
                }
                // The outcome is posted to the handler, so it is delivered on the handler's
                // thread, tagged with this task's generation.
                workerExecutor.handler.post(new AudioLoadedTask(workerExecutor, this.generation, audioFile, cutterViewModel, error, name, audioCapabilities));
                return;
            case 3:
                // The transport runtime's upload of a context's events (the served library's
                // Uploader): cleans the store, uploads now or reschedules while offline, and runs
                // the completion runnable on every path.
                ((Uploader) target).upload((TransportContext) first, generation, (Runnable) second);
                return;
            default:
                WaveformBarsLoader.deliverIfCurrent(generation, (WaveformBarsLoader.Listener) target, (String) first, (byte[]) second);
                return;
        }
    }

    /**
     * Differs from the next constructor only in the order of generation and firstArg.
     */
    public MultiTaskRunnable(Object target, int generation, Object firstArg, Object secondArg, byte kind) {
        this.kind = kind;
        this.target = target;
        this.generation = generation;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public MultiTaskRunnable(Object target, Object firstArg, int generation, Object secondArg, byte kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.generation = generation;
        this.secondArg = secondArg;
    }
}
