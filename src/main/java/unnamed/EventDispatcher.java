/*
 * Delivers events to a set of listeners on one thread. queueEvent stores each event with a
 * snapshot of the current listeners in pendingEvents, and flushEvents moves them to queuedEvents
 * and runs them in order. When checkThread is set, every method except addListener asserts that it
 * runs on the thread given at construction. Only addListener and the released flag use lock, so
 * listeners may be added from other threads and are ignored once release has run. When a callback
 * exists, a flush also posts message 1 to the handler unless one is already waiting.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {
    public final Thread thread;
    public final CopyOnWriteArraySet<ListenerHolder2> listeners;
    public final EventCallback callback;
    public final EventHandler2 handler;
    public final boolean checkThread;

    public final ArrayDeque queuedEvents;
    public final ArrayDeque pendingEvents;
    public final Object lock;
    public boolean released;

    public EventDispatcher(CopyOnWriteArraySet listeners, Looper looper, Thread thread, LooperFactory looperFactory, EventCallback callback, boolean checkThread) {
        this.thread = thread;
        this.listeners = listeners;
        this.callback = callback;
        lock = new Object();
        queuedEvents = new ArrayDeque();
        pendingEvents = new ArrayDeque();
        // The handler exists only if looper, factory and callback are all non-null; the
        // one-argument constructor passes nulls, so it has neither handler nor callback.
        boolean ready = looper != null && looperFactory != null && callback != null;
        handler = ready ? looperFactory.createHandler(looper, new MessageCallback(this, (byte) 4)) : null;
        this.checkThread = checkThread;
    }

    public final void addListener(Object listener) {
        synchronized (lock) {
            if (!released) {
                listeners.add(new ListenerHolder2(listener));
            }
        }
    }

    public final void removeListener(Object listener) {
        if (checkThread) {
            StateChecks.checkState(Thread.currentThread() == thread);
        }
        CopyOnWriteArraySet<ListenerHolder2> listeners = this.listeners;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerHolder2 holder = (ListenerHolder2) iterator.next();
            // Every holder whose listener equals the argument is marked released and removed, and
            // pending events are reported to the callback first; removing while iterating works
            // because a CopyOnWriteArraySet iterator walks a snapshot.
            if (holder.listener.equals(listener)) {
                holder.released = true;
                EventCallback callback = this.callback;
                if (callback != null && holder.hasPendingEvents) {
                    holder.hasPendingEvents = false;
                    callback.onIterationFinished(holder.listener, holder.flags.build());
                }
                listeners.remove(holder);
            }
        }
    }

    public final void queueEvent(int i, EventFunction function) {
        if (checkThread) {
            StateChecks.checkState(Thread.currentThread() == thread);
        }
        // Copying the set means listeners added after this call do not receive this event.
        CopyOnWriteArraySet snapshot = new CopyOnWriteArraySet(listeners);
        pendingEvents.add(new QueuedEvent(snapshot, i, function, (byte) 5, false));
    }

    public final void flushEvents() {
        if (checkThread) {
            StateChecks.checkState(Thread.currentThread() == thread);
        }
        ArrayDeque source = pendingEvents;
        if (!source.isEmpty()) {
            if (callback != null) {
                EventHandler2 handler = this.handler;
                if (!handler.handler.hasMessages(1)) {
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }
            ArrayDeque target = queuedEvents;
            boolean wasEmpty = target.isEmpty();
            target.addAll(source);
            source.clear();
            // A non-empty queue means an outer flushEvents, re-entered from a running event, is
            // already draining; it will run the events just appended, which keeps their order.
            if (!wasEmpty) {
                return;
            }
            while (!target.isEmpty()) {
                ((Runnable) target.peekFirst()).run();
                target.removeFirst();
            }
        }
    }

    public final void release() {
        if (checkThread) {
            StateChecks.checkState(Thread.currentThread() == thread);
        }
        synchronized (lock) {
            // Setting the flag under lock stops any addListener that follows from adding.
            released = true;
        }
        CopyOnWriteArraySet<ListenerHolder2> listeners = this.listeners;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ListenerHolder2 holder = (ListenerHolder2) iterator.next();
            EventCallback callback = this.callback;
            holder.released = true;
            if (callback != null && holder.hasPendingEvents) {
                holder.hasPendingEvents = false;
                callback.onIterationFinished(holder.listener, holder.flags.build());
            }
        }
        // The set is cleared only after every holder has been marked and reported.
        listeners.clear();
    }

    public EventDispatcher(Thread thread) {
        this(new CopyOnWriteArraySet(), null, thread, null, null, true);
    }
}
