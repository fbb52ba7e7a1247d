package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task by posting it to the given handler.
 */
public final class MainThreadExecutor implements Executor {
    public final Handler handler;
    public final byte kind;

    /** Posts to the main thread. */
    public MainThreadExecutor(byte kind) {
        this(new Handler(Looper.getMainLooper()), kind);
    }

    public MainThreadExecutor(Handler handler, byte kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        this.handler.post(command);
    }
}
