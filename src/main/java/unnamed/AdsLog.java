package unnamed;

import android.util.Log;

/** The ads log: j tells whether a level is logged, a logs a verbose line, e an error. */
public final class AdsLog {
    public static int b = Log.INFO;

    public static boolean j(int level) {
        return level >= Log.WARN || Log.isLoggable("Ads", level);
    }

    public static void a(String message) {
        if (j(Log.VERBOSE)) {
            Log.v("Ads", message);
        }
    }

    public static void e() {
        if (j(Log.ERROR)) {
            Log.e("Ads", "Failed.");
        }
    }
}
