/*
 * Ties a menu callback's registration on an ArtLoader to lifecycle events. On resume the callback
 * is added to the loader's observer list, and on pause it is removed; the loader's task runs after
 * either change. On destroy the loader unregisters the callback, and all other events are ignored.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleBinding implements LifecycleStateObserver {

    public final ArtLoader loader;
    public final MenuCallback callback;

    public LifecycleBinding(ArtLoader loader, MenuCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(StateObservable source, LifecycleEvent event) {
        ArtLoader l = this.loader;
        Runnable task = (Runnable) l.task;
        CopyOnWriteArrayList<Object> listeners = (CopyOnWriteArrayList) l.observers;
        MenuCallback callback2 = this.callback;
        // The list is changed before the task runs, so each run sees the callback already added or
        // already removed.
        if (event == LifecycleEvent.ON_RESUME) {
            listeners.add(callback2);
            task.run();
        } else if (event == LifecycleEvent.ON_DESTROY) {
            l.unregister(callback2);
        } else if (event == LifecycleEvent.ON_PAUSE) {
            listeners.remove(callback2);
            task.run();
        }
    }
}
