package unnamed;

import android.util.Log;

/** Reports a value the code does not know, without stopping the caller. */
public final class Diagnostics {
    private static final String TAG = "Diagnostics";

    private Diagnostics() {
    }

    public static void report(String message) {
        Log.e(TAG, message);
    }
}
