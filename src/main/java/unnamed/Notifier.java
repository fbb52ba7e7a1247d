package unnamed;

import android.content.Context;

/** Sends notices from a context: key and listener tell whose notices they are; kind tells which notifier. */
public final class Notifier {
    public final Context context;
    public final CoroutineKey key;
    public final ActionListener listener;
    public final byte kind;

    public Notifier(Context context, CoroutineKey key, ActionListener listener, byte kind) {
        this.context = context;
        this.key = key;
        this.listener = listener;
        this.kind = kind;
    }
}
