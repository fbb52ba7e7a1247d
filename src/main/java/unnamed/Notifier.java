package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

/** Sends notices from a context: key and listener tell whose notices they are; kind tells which notifier. */
public final class Notifier {
    public final Context context;
    public final CoroutineKey key;
    public final ActionListener listener;
    public final byte kind;

    /** Kind 9: a worker, one background thread and the main thread's handler. */
    public Object executor;
    public Object handler;

    public Notifier(Context context, CoroutineKey key, ActionListener listener, byte kind) {
        this.context = context;
        this.key = key;
        this.listener = listener;
        this.kind = kind;
    }

    public Notifier(byte kind) {
        this.context = null;
        this.key = null;
        this.listener = null;
        this.kind = kind;
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
    }
}
