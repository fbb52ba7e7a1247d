/*
 * Supplies one SegmentPool through a process-wide singleton. The pool is created in the
 * constructor and wrapped in a LazyValue. get returns the wrapper's value cast to SegmentPool.
 */
package unnamed;

public final class SegmentHolder implements Supplier2 {
    public static final SegmentHolder INSTANCE;
    public final LazyValue lazyValue;

    @Override
    public final Object get() {
        return (SegmentPool) this.lazyValue.value;
    }

    public SegmentHolder() {
        SegmentPool pool = new SegmentPool();
        this.lazyValue = new LazyValue(pool);
    }

    static {
        SegmentHolder holder = new SegmentHolder();
        INSTANCE = holder;
    }
}
