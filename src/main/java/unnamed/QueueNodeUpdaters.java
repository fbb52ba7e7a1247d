/*
 * Supplies MathUtils' low-level node and state operations by routing them through five
 * caller-supplied reflective field updaters. The next and thread links on QueueNode are written
 * with lazySet, while the state, value and node fields on SyncState change only by compare-and-set
 * through ExecutorHub.casField. Each updater must target the matching field of the matching class,
 * or these calls fail at runtime with a ClassCastException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class QueueNodeUpdaters extends MathUtils {

    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater nodeUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public QueueNodeUpdaters(AtomicReferenceFieldUpdater threadUpdater,
                      AtomicReferenceFieldUpdater nextUpdater,
                      AtomicReferenceFieldUpdater nodeUpdater,
                      AtomicReferenceFieldUpdater stateUpdater,
                      AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.nodeUpdater = nodeUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setNext(QueueNode node, QueueNode next) {
        // lazySet is an ordered store without a full fence, so another thread may see the new link
        // slightly later than a volatile write would show it.
        nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(QueueNode node, Thread thread) {
        // Uses the same ordered, unfenced store as setNext, so the thread reference may also
        // become visible to others with a delay.
        threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casState(SyncState node, StateRecord expected, StateRecord newValue) {
        // Delegates to ExecutorHub.casField with the state updater and passes its boolean result
        // straight back; the value and node variants below follow the same pattern.
        return ExecutorHub.casField(stateUpdater, node, expected, newValue);
    }

    @Override
    public final boolean casValue(SyncState node, Object expected, Object newValue) {
        return ExecutorHub.casField(valueUpdater, node, expected, newValue);
    }

    @Override
    public final boolean casNode(SyncState node, QueueNode expected, QueueNode newValue) {
        return ExecutorHub.casField(nodeUpdater, node, expected, newValue);
    }
}
