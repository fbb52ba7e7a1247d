/*
 * Process-wide holder of two thread pools and a main-thread Handler, created once through the
 * static instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    public static final AppExecutors instance = new AppExecutors();
    public final ExecutorService ioExecutor;
    public final ExecutorService cachedExecutor;
    public final Handler mainHandler;

    public AppExecutors() {
        super();
        // The fixed pool caps concurrent work at four threads, while the cached pool grows on
        // demand.
        this.ioExecutor = Executors.newFixedThreadPool(4);
        this.cachedExecutor = Executors.newCachedThreadPool();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
