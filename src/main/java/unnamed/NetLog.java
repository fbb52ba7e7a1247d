package unnamed;

import android.util.Log;

import java.util.Locale;

/** Log of the network requests; `enabled` turns on tracing of every response. */
public final class NetLog {
    public static boolean enabled = Log.isLoggable("Volley", Log.VERBOSE);

    public static void log(String format, Object[] args) {
        Log.d("Volley", String.format(Locale.US, format, args));
    }

    public static void trace(String message) {
        if (enabled) {
            Log.v("Volley", message);
        }
    }
}
