/*
 * Loads and caches a configuration result for one named cache, built from a ConfigScope and a
 * ResourceRequest. The constructor resolves the cache name, storing it back on the request, and
 * prepares an initializer that wraps a LoadTask for that name. resolve() uses double-checked
 * locking on the volatile cachedResult, loads under the lock, and schedules StateRunnable
 * follow-ups on the scope's executor according to the loaded settings. refresh() fetches the entry
 * again from the provider's store, transforms it through a Refresher on the executor, and finishes
 * with a CallableTask2 bound to this store.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;

public final class ContextStore {
    public static final SharedConstants SHARED_CONSTANTS = new SharedConstants((byte) 1);
    public static final ResourceRequest DEFAULT_OPTIONS = new ResourceRequest(
            LoadMode.MODE_CACHED,
            false,
            PathResolver.DEFAULT
    );

    public final ConfigScope settings;
    public final String cacheName;
    public final boolean enabled;
    public final ConfigOptions options;
    /**
     * Read without a lock on the fast path of resolve. It is volatile so that a value assigned
     * under the lock is visible to other threads.
     */
    public volatile CachedResult cachedResult;
    public final CallbackList callbacks;
    public final ArrayHolder initializer;

    public ContextStore(ConfigScope settings, ResourceRequest request) {
        this.settings = settings;
        Context context = settings.context;

        // A name computed from the context is written back to the request, so later stores built
        // from the same request reuse it.
        String name = request.cachedKey;
        if (name == null) {
            name = (String) request.key.apply(context);
            request.cachedKey = name;
        }
        this.cacheName = name;
        this.enabled = request.isCacheable;
        this.options = request.callback;
        this.cachedResult = null;
        this.callbacks = new CallbackList((byte) 16);

        ArrayHolder initializer = new ArrayHolder();
        initializer.settings = settings;
        initializer.cacheName = this.cacheName;
        initializer.loader = FloatProperty.memoize(new LoadTask(settings, this.cacheName, (byte) 16));
        this.initializer = initializer;
    }

    public final CachedResult resolve() {
        // The unlocked read skips the lock once a result exists. The second read under the lock
        // keeps two threads from both loading.
        CachedResult result = this.cachedResult;
        if (result != null) {
            return result;
        }
        synchronized (this) {
            result = this.cachedResult;
            if (result == null) {
                // Disk writes are allowed on this thread only during the load, and the previous
                // policy is restored even if load throws.
                StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
                try {
                    result = this.initializer.load();
                } finally {
                    StrictMode.setThreadPolicy(policy);
                }
                // A count of 17 or 18 gives state 15 or 16 and skips the follow-up scheduling. For
                // example, a count of 5 gives state 3, which schedules.
                int state = ((Settings2) result.settings).count - 2;
                if (state != 15 && state != 16) {
                    ConfigScope scope = this.settings;
                    scope.lock.acquire();
                    // An enabled result with an empty key schedules StateRunnable 0 and is
                    // replaced by a default-instance result that keeps the same settings.
                    if (((Settings2) result.settings).enabled && ((String) result.key).isEmpty()) {
                        scope.executor().execute(new StateRunnable(this, (byte) 0));
                        result = new CachedResult(AudioExportConfig.getDefaultInstance(), (Settings2) result.settings);
                    } else {
                        scope.executor().execute(new StateRunnable(this, (byte) 2));
                        scope.store.update((StoredConfig) result.data, this.options, this.cacheName);
                        StorageType fileType = StorageType.FILE;
                        StoragePolicy storagePolicy = ((ConfigScope) this.initializer.settings).lock.currentPolicy();
                        // StateRunnable 1 is scheduled only when the current policy has storage,
                        // includes FILE and is not disabled.
                        if (storagePolicy.hasStorage() && storagePolicy.getStorageTypes().contains(fileType) && !storagePolicy.isDisabled()) {
                            scope.executor().execute(new StateRunnable(this, (byte) 1));
                        }
                    }
                }
                // When caching is enabled and count is 17, the result is returned without being
                // stored, so the next resolve loads again.
                if (this.enabled && ((Settings2) result.settings).count == 17) {
                    return result;
                }
                this.cachedResult = result;
            }
        }
        return result;
    }

    public final void refresh() {
        ArrayHolder initializer = this.initializer;
        ConfigScope scope = (ConfigScope) initializer.settings;
        String cacheName = (String) initializer.cacheName;

        Store store = ((ProviderHolder) scope.provider.get()).store;
        RequestBuilder builder = RequestBuilder.create();
        // The request is keyed by the same cache name the initializer loads, so the fetch targets
        // this store's entry.
        builder.key = new KeyHolder(cacheName, (byte) 5);

        Task3 task = store.fetch(0, builder.build());
        Task2 task2 = ProviderHolder.toFuture(task.then(Executors.INSTANCE, new Callback3((byte) 14)));
        Waiter waiter = new Waiter(task2, LoadMode.MODE_FRESH);
        // The waiter is completed from task2 on the scope executor, wrapped so that a rejected
        // execution is handled by the waiter.
        task2.whenDone(waiter, ExecutorGuards.rejectionAware(scope.executor(), waiter));

        // The fetched value is passed through a Refresher on the initializer. CallableTask2 then
        // receives this store, the waiter and false on the same executor.
        Tasks.transform(waiter, new Refresher(initializer, (byte) 0), this.settings.executor())
                .whenDone(new CallableTask2((byte) 15, this, waiter, false), this.settings.executor());
    }
}
