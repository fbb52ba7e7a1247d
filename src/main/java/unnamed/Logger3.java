package unnamed;

import android.util.Log;

/**
 * Misuse reports that throw (warn and raise forms), a log line for the log form, and the display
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

    public static void warn(String message) {
        throw new IllegalStateException(message);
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
