package unnamed;

import android.util.Log;

/**
 * The measurement service's log: one channel per level, each writing under the service's tag with
 * the values it is given appended to the message.
 */
public final class MeasurementLogger {
    /** Writes one level's messages. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, TAG, message);
        }

        public void logError(String message, Object value) {
            Log.println(priority, TAG, message + ": " + value);
        }

        public void logWithValues(String message, Object first, Object second) {
            Log.println(priority, TAG, message + ": " + first + ", " + second);
        }

        public void logWithThreeValues(String message, Object first, Object second, Object third) {
            Log.println(priority, TAG, message + ": " + first + ", " + second + ", " + third);
        }
    }

    static final String TAG = "FA";

    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public String getTag() {
        return TAG;
    }

    /** The app id as it may appear in a log line (null stays null). */
    public static Object safeAppId(String appId) {
        return appId;
    }
}
