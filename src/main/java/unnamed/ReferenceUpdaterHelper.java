/*
 * Implements the atomic primitives a BaseFuture needs through five field updaters, one per field:
 * thread and next links on ThreadHolder nodes, and the state, head and item fields of the future.
 * Link setters use lazySet, an ordered write that other threads may see late. The compare-and-set
 * methods retry only while the field still holds the expected value, and the get-and-clear methods
 * swap in a shared sentinel and return what was there.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceUpdaterHelper extends FileUtils2 {

    /**
     * Each updater must target the field its method expects; passing them in another order changes
     * which field each operation touches.
     */
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater itemUpdater;

    public ReferenceUpdaterHelper(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.stateUpdater = atomicReferenceFieldUpdater3;
        this.headUpdater = atomicReferenceFieldUpdater4;
        this.itemUpdater = atomicReferenceFieldUpdater5;
    }

    @Override // unnamed.FileUtils2
    public final void setThread(ThreadHolder holder, Thread newValue) {
        threadUpdater.lazySet(holder, newValue);
    }

    @Override // unnamed.FileUtils2
    public final void setNext(ThreadHolder holder, ThreadHolder newValue) {
        nextUpdater.lazySet(holder, newValue);
    }

    @Override // unnamed.FileUtils2
    public final boolean casState(BaseFuture future, ThreadHolder expect, ThreadHolder update) {
        // A failed attempt while the field still equals expect is retried; it returns false as
        // soon as another value is present.
        while (!stateUpdater.compareAndSet(future, expect, update)) {
            if (stateUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override // unnamed.FileUtils2
    public final boolean casHead(BaseFuture future, HeadHolder expect, HeadHolder update) {
        while (!headUpdater.compareAndSet(future, expect, update)) {
            if (headUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override // unnamed.FileUtils2
    public final boolean casItem(BaseFuture future, Object expect, Object update) {
        while (!itemUpdater.compareAndSet(future, expect, update)) {
            if (itemUpdater.get(future) != expect) {
                return false;
            }
        }
        return true;
    }


    @Override // unnamed.FileUtils2
    public final HeadHolder getAndClearHead(BaseFuture future) {
        // Swapping in EMPTY hands the whole list to one caller; a following call with no writes in
        // between returns EMPTY.
        HeadHolder headHolder = HeadHolder.EMPTY;
        return (HeadHolder) headUpdater.getAndSet(future, headHolder);
    }

    @Override // unnamed.FileUtils2
    public final ThreadHolder getAndClearState(BaseFuture future) {
        ThreadHolder threadHolder = ThreadHolder.SENTINEL;
        return (ThreadHolder) stateUpdater.getAndSet(future, threadHolder);
    }
}
