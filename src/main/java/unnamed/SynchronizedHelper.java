/*
 * Implements the ViewUtils atomic-update primitives for future nodes with synchronized blocks.
 * Each compare-and-set locks the object it changes and compares the current field with the
 * expected value by reference. It writes the update and returns true only on a match. The
 * get-and-unset methods swap the holder's waiters or listeners for the empty sentinel and return
 * the old value. putThread and putNext write without locking.
 */
package unnamed;

public final class SynchronizedHelper extends ViewUtils {

    @Override
    public final boolean casWaiters(FutureNode node, Waiter expect, Waiter update) {
        synchronized (node) {
            if (node.waiters != expect) {
                return false;
            }
            node.waiters = update;
            return true;
        }
    }

    @Override
    public final boolean casListeners(FutureHolder holder, Listener expect, Listener update) {
        synchronized (holder) {
            if (holder.listeners != expect) {
                return false;
            }
            holder.listeners = update;
            return true;
        }
    }

    @Override
    public final Waiter getAndUnsetWaiters(FutureHolder holder) {
        Waiter empty = Waiter.NO_WAITER;
        synchronized (holder) {
            Waiter result = holder.waiters;
            // The write is skipped when the sentinel is already there, and the caller then gets
            // NO_WAITER back, meaning nothing was pending.
            if (result != empty) {
                holder.waiters = empty;
            }
            return result;
        }
    }

    @Override
    public final Listener getAndUnsetListeners(FutureHolder holder) {
        Listener empty = Listener.NO_LISTENER;
        synchronized (holder) {
            Listener result = holder.listeners;
            if (result != empty) {
                holder.listeners = empty;
            }
            return result;
        }
    }

    @Override
    public final boolean casValue(FutureNode node, Object expect, Object update) {
        synchronized (node) {
            if (node.value != expect) {
                return false;
            }
            node.value = update;
            return true;
        }
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }
}
