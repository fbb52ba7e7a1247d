package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;

import com.admob.ads.editor.AudioCapabilities;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cutter's file loader: one worker thread, the main-thread handler loads report to, and a
 * generation count that cancelAll raises so results of earlier loads are dropped.
 */
public final class WorkerExecutor {
    public final ContentResolver contentResolver;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The owner's callback, kept with the loader. */
    public final Runnable callback;
    /** Looked up on the first successful load and kept. */
    public AudioCapabilities capabilities;
    public volatile int generation;

    public WorkerExecutor(Application application, Runnable callback) {
        this.contentResolver = application.getContentResolver();
        this.callback = callback;
    }

    /** Marks every queued or running load stale. */
    public void cancelAll() {
        generation++;
    }
}
