/*
 * Process-wide executors, created eagerly along with the singleton: a fixed pool of four threads,
 * an unbounded cached pool, and a Handler that posts to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors2 {

    public static final AppExecutors2 INSTANCE = new AppExecutors2();

    public final ExecutorService fixedExecutor = Executors.newFixedThreadPool(4);
    public final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
}
