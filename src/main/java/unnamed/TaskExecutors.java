package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The shared executors: primaryExecutor runs on the main thread, sharedExecutor on a background pool. */
public final class TaskExecutors {
    public static final Executor primaryExecutor = new Handler(Looper.getMainLooper())::post;
    public static final Executor sharedExecutor = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }
}
