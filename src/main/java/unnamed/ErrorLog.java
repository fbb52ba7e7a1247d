package unnamed;

import android.util.Log;

/** Logs errors that are caught and not passed on. */
public final class ErrorLog {

    private static final String TAG = "Editor";

    private ErrorLog() {
    }

    public static void logError(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void report(Throwable error) {
        logError(error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** A failure that cannot happen on Android: thrown as an AssertionError. */
    public static void log(String message, Throwable error) {
        throw new AssertionError(message, error);
    }
}
