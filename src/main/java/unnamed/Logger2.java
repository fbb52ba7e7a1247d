package unnamed;

import android.util.Log;

/** Log helper for the ads and service code. */
public final class Logger2 {
    private static final String TAG = "Ads";

    private Logger2() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError() {
        Log.e(TAG, "Remote call failed.");
    }

    /** The logging level; callers read it before they log. */
    public static int level;

    public static void reportError() {
        Log.e(TAG, "Error while dispatching lifecycle callback.");
    }
}
