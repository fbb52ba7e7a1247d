package unnamed;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Text helpers.
 */
public final class TextUtils2 {
    private TextUtils2() {
    }

    /**
     * A time in milliseconds as "m:ss", or "h:mm:ss" from one hour on; a negative time keeps its
     * minus sign: 75000 gives "1:15", -5000 gives "-0:05".
     */
    public static String formatTime(long ms) {
        String sign = ms < 0 ? "-" : "";
        long seconds = Math.abs(ms) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%s%d:%02d:%02d", sign, h, m, s)
                : String.format(Locale.US, "%s%d:%02d", sign, m, s);
    }

    /**
     * A pool of a fixed number of threads for the image loader's tasks; its threads run below
     * normal priority ("uil-pool-N-thread-M") and queue the tasks they can't take yet.
     */
    public static ExecutorService newThreadPool(int threads) {
        final int pool = POOL_NUMBER.getAndIncrement();
        final AtomicInteger threadNumber = new AtomicInteger(1);
        return new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
            Thread t = new Thread(r, "uil-pool-" + pool + "-thread-" + threadNumber.getAndIncrement());
            t.setDaemon(true);
            t.setPriority(Thread.NORM_PRIORITY - 2);
            return t;
        });
    }

    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    /** Appends the log site's labels to sb, separated by ", ". */
    public static void t(int depth, LogSiteLabels labels, StringBuilder sb) {
        sb.append(String.join(", ", labels.labels));
    }

    /** Adds the absolute path of every file under the folder, subfolders included. */
    public static void collectPaths(java.util.ArrayList paths, java.io.File folder) {
        java.io.File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (java.io.File file : files) {
            if (file.isDirectory()) {
                collectPaths(paths, file);
            } else {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
