package unnamed;

import android.os.Handler;

/** A listener with the handler its events are posted to; released entries get no more events. */
public final class ListenerEntry {
    public interface Listener {
        void onEvent(int what, long first, long second);
    }

    public final Handler handler;
    public final Listener listener;
    public boolean released;

    public ListenerEntry(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
