/*
 * Holds a context and three suppliers, plus an initialization state, the built instance, a lock
 * and listeners shared across threads.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsComponents {
    /**
     * Volatile so threads that read it without the lock still see the latest state and instance.
     */
    public volatile int initState = 0;
    public volatile ComponentInstance instance = null;
    /**
     * Copy-on-write, so listeners can be iterated while others are added or removed.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Object lock = new Object();
    public final Context context;
    public final Supplier2 backend;
    public final Supplier2 cache;
    public final Supplier2 fallback;

    public AdsComponents(Context context, Supplier2 backend, Supplier2 cache, Supplier2 fallback) {
        this.context = context;
        this.backend = backend;
        this.cache = cache;
        this.fallback = fallback;
    }
}
