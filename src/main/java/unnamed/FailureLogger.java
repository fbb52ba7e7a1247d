package unnamed;

import android.util.Log;

/** Logs a failed ad load with its error code and where it failed. */
public final class FailureLogger {
    private FailureLogger() {
    }

    public static void log(int code, String where, Throwable error) {
        Log.w("Ads", where + " failed with code " + code, error);
    }
}
