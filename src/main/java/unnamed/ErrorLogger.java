package unnamed;

import android.os.RemoteException;
import android.util.Log;

/** Log lines of the ads code, under one tag; level is the lowest priority that is written. */
public final class ErrorLogger {
    private static final String TAG = "Ads";
    public static int level = Log.INFO;

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(int priority) {
        if (priority >= level) {
            Log.println(priority, TAG, "Ads event at priority " + priority);
        }
    }

    public static void logTrace() {
        Log.d(TAG, "Trace", new Throwable());
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, RemoteException e) {
        Log.e(TAG, message, e);
    }

    public static void logRemoteError() {
        Log.w(TAG, "A remote call failed.");
    }

    public static void logRemoteFailure() {
        Log.w(TAG, "A remote call failed.");
    }

    public static void reportError() {
        Log.e(TAG, "An ad error was reported.");
    }
}
