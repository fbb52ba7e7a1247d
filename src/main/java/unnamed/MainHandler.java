package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler and the serial background executor shared by the consent components;
 * init creates them once.
 */
public final class MainHandler {
    public static Handler handler;
    public static SerialExecutor executor;

    private MainHandler() {
    }

    public static synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (executor == null) {
            executor = new SerialExecutor();
        }
    }
}
