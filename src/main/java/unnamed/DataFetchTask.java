/*
 * Loads data for the current settings version as a future chain. The repository's typed call runs
 * on its work executor, and its result is unwrapped. When migration is enabled and the stored
 * version differs, errors become an empty result before a MigrationStep runs. ResultTransform then
 * maps the value, and ResultCallback is attached to the final future through this class's
 * executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class DataFetchTask implements AsyncLoader {
    public final SettingsSource settings;
    public final VersionedRepository repository;
    public final ResultMapper mapper;
    public final ExecutorService executor;
    public final EventLogger scheduler;

    public final AtomicReference cachedResult = new AtomicReference();

    public DataFetchTask(SettingsSource settings, VersionedRepository repository, ResultMapper mapper, ExecutorService executor, EventLogger scheduler) {
        this.settings = settings;
        this.repository = repository;
        this.mapper = mapper;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    @Override
    public final ExecutableFuture load() {
        SettingsSource settings = this.settings;
        int version = settings.getCurrentVersion();
        boolean migrate = settings.shouldMigrate();
        VersionedRepository repository = this.repository;
        // Version is read once up front, so the fetch and the migration check use the same value.
        ChainableFuture source = ChainableFuture.from(StringUtil.submit(new TypedProviderCall(repository, version), repository.workExecutor));
        ResultFunctions unwrap = ResultFunctions.unwrap;
        // Passed as the executor for every chaining step.
        NoOpHandler executor = NoOpHandler.INSTANCE;
        PendingFuture pending = StringUtil.transform(source, unwrap, executor);
        // A stored version that differs from the current one is migrated first when migration is enabled.
        if (migrate && version != this.repository.storedVersion) {
            // Catching before MigrationStep means a failed fetch still reaches migration with the
            // fallback value instead of failing the chain.
            pending = StringUtil.transform(StringUtil.catching(ChainableFuture.from(pending), Throwable.class, ErrorFallbacks.toEmpty, executor), new MigrationStep(this.repository), executor);
        }
        ExecutableFuture result = StringUtil.transformAsync(ChainableFuture.from(pending), new ResultTransform(this, (byte) 10), executor);
        ResultCallback resultCallback = new ResultCallback(this, (byte) 11);
        // The listener runs on this class's executor, not on the chain's executor.
        result.addListener(new CompletionListener(result, resultCallback, (byte) 0), this.executor);
        return result;
    }
}
