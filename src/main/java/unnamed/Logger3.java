package unnamed;

import android.util.Log;

/**
 * Misuse reports: warn logs a call that is refused, raise throws; a log line for the log form, and the display
 * options an image load reads.
 */
public class Logger3 {

    private static final String TAG = "Editor";

    /** Image display options: run the load on the calling thread. */
    public boolean runsOnCaller;
    /** Image display options: delay before loading, in steps. */
    public byte delayBeforeLoading;
    /** Image display options: keep the decoded bitmap in the memory cache. */
    public boolean cacheInMemory;

    public Logger3() {
    }

    /** Logs a call the caller then refuses, e.g. a second export while one runs. */
    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /** An undeclared dependency was asked for. */
    public static void raise(String prefix, Object key, String suffix) {
        throw new IllegalArgumentException(prefix + key + suffix);
    }

    public static void raiseArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }
}
