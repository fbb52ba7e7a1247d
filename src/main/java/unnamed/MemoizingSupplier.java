/*
 * Computes a delegate's payload at most once and caches it, using double-checked locking on a
 * private lock. The volatile delegate doubles as the pending flag: non-null means not yet
 * computed, and null means value holds the result. Dropping the delegate after the first call also
 * releases whatever it references.
 */
package unnamed;

public final class MemoizingSupplier implements ValueProvider2 {
    public final LockObject lock = new LockObject();
    public volatile ValueProvider2 delegate;
    public Object value;

    @Override
    public final Object getPayload() {
        ValueProvider2 memoizingSupplier2 = this.delegate;
        if (memoizingSupplier2 != null) {
            LockObject lock = this.lock;
            synchronized (lock) {
                // Re-read under the lock because another thread may have finished the computation
                // while this one waited.
                memoizingSupplier2 = this.delegate;
                if (memoizingSupplier2 != null) {
                    Object obj = memoizingSupplier2.getPayload();
                    this.value = obj;
                    // The volatile write of null comes after value is stored, so a thread seeing
                    // null on the fast path also sees value. If getPayload throws, the delegate
                    // stays set and the next call retries.
                    this.delegate = null;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // While pending, the delegate itself is shown; once computed, the cached value is shown
        // instead.
        Object obj = this.delegate;
        if (obj == null) {
            String valueOf = String.valueOf(this.value);
            int length = valueOf.length();
            StringBuilder builder = new StringBuilder(length + 25);
            builder.append("<supplier that returned ");
            builder.append(valueOf);
            builder.append(">");
            obj = builder.toString();
        }
        String obj2 = obj.toString();
        int length2 = obj2.length();
        StringBuilder builder2 = new StringBuilder(length2 + 19);
        builder2.append("Suppliers.memoize(");
        builder2.append(obj2);
        builder2.append(")");
        return builder2.toString();
    }

    public MemoizingSupplier(ValueProvider2 memoizingSupplier2) {
        this.delegate = memoizingSupplier2;
    }
}
