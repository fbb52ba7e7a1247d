package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Executors for download tasks. */
public final class DownloadExecutors {
    /** An executor with one thread per unit of type, at least one. */
    public static ThreadPoolExecutor e(byte type) {
        int threads = Math.max(1, type);
        return new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }
}
