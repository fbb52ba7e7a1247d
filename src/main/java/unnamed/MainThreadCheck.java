package unnamed;

import android.os.Looper;

/** Thread checks. */
public final class MainThreadCheck {
    /** Whether the caller is on the main thread. */
    public static boolean p() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
