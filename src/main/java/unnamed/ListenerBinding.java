package unnamed;

import java.util.concurrent.Executor;

/** A listener with the executor its events are delivered on. */
public final class ListenerBinding {
    public final ComponentListener listener;
    public final Executor executor;

    public ListenerBinding(ComponentListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
