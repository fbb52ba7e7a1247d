/*
 * A weak reference that serves as a hash-chain entry. It keeps the key's precomputed hash and the
 * next entry in its bucket, and is enqueued on the given queue once the key is collected, after
 * which getKey returns null.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class HashedWeakReference extends WeakReference implements HashEntry {
    public final HashEntry next;
    public final int hash;

    public HashedWeakReference(ReferenceQueue referenceQueue, Object obj, int hash, HashEntry next) {
        super(obj, referenceQueue);
        this.hash = hash;
        this.next = next;
    }

    @Override
    public final HashEntry getNext() {
        return this.next;
    }

    @Override
    public final int getHash() {
        return this.hash;
    }

    @Override
    public final Object getKey() {
        return get();
    }
}
