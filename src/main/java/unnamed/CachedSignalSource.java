/*
 * Caches the delegate's signal future for cacheMillis, with behaviour chosen by the
 * asyncCacheEnabled flag. With it off, an expired or missing entry is replaced on the spot and the
 * new future returned. With it on, a first call fetches under a lock, a periodic refresh can be
 * scheduled once, and an expired entry can be refreshed while the stale future is returned.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class CachedSignalSource implements SignalSource {
    public final SignalSource delegate;
    /**
     * Holds the latest CachedResult with its future and expiry time, or null before the first
     * fetch.
     */
    public final AtomicReference cachedResult;
    public final long cacheMillis;
    public final SettingsHolder clock;
    public final TaskExecutor executor;
    public final EventLogger eventLogger;
    /**
     * Becomes true once the periodic refresh is scheduled; getAndSet ensures only one caller
     * schedules it.
     */
    public final AtomicReference hasScheduled;

    @Override
    public final ExecutableFuture getSignal() {
        CachedResult cachedResult;
        FlagHolder flagHolder = ConfigHolder.instance.flags;
        if (!((Boolean) flagHolder.get(FlagKeys.asyncCacheEnabled))) {
            cachedResult = (CachedResult) this.cachedResult.get();
            // An entry is reused while expiresAt is at or after now; this path takes no lock, so
            // two callers may both fetch.
            if (cachedResult != null && cachedResult.expiresAt >= SystemClock.elapsedRealtime()) {
                return cachedResult.future;
            }
            cachedResult = new CachedResult(delegate.getSignal(), cacheMillis, clock);
            this.cachedResult.set(cachedResult);
        } else {
            // The refresh runs every cacheMillis after an initial delay of cacheMillis.
            if (((Boolean) flagHolder.get(FlagKeys.periodicRefreshEnabled)) && !((Boolean) hasScheduled.getAndSet(Boolean.TRUE)).booleanValue()) {
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = AppExecutors.scheduledPool;
                scheduledThreadPoolExecutor.scheduleWithFixedDelay(new ScheduledTask(this, (byte) 1), this.cacheMillis, this.cacheMillis, TimeUnit.MILLISECONDS);
            }
            // The lock makes only the first caller fetch when nothing is cached yet.
            synchronized (this) {
                cachedResult = (CachedResult) this.cachedResult.get();
                if (cachedResult == null) {
                    ExecutableFuture future = this.delegate.getSignal();
                    this.cachedResult.set(new CachedResult(future, this.cacheMillis, this.clock));
                    return future;
                }
            }
            // With periodic refresh active, expiry is not checked here and the cached future is
            // returned as is.
            if (!((Boolean) this.hasScheduled.get()).booleanValue()) {
                long j = cachedResult.expiresAt;
                boolean z = j < SystemClock.elapsedRealtime();
                if (z) {
                    ExecutableFuture currentFuture = cachedResult.future;
                    cachedResult = new CachedResult(this.delegate.getSignal(), this.cacheMillis, this.clock);
                    this.cachedResult.set(cachedResult);
                    // With this flag on, a fresh fetch is started but the stale future goes to
                    // this caller, optionally logged as an "scs" event with the signal id.
                    if ((Boolean) flagHolder.get(FlagKeys.returnStaleResult)) {
                        if ((Boolean) flagHolder.get(FlagKeys.logStaleResult)) {
                            SignalBuilder u = this.eventLogger.newEvent();
                            u.put("action", "scs");
                            u.put("sid", String.valueOf(delegate.getSignalId()));
                            u.send();
                        }
                        return currentFuture;
                    }
                }
            }
        }
        return cachedResult.future;
    }

    @Override
    public final int getSignalId() {
        return this.delegate.getSignalId();
    }

    public CachedSignalSource(SignalSource signalSource, long j, SettingsHolder clock, TaskExecutor taskExecutor, EventLogger eventLogger) {
        this.cachedResult = new AtomicReference();
        this.clock = clock;
        this.delegate = signalSource;
        this.cacheMillis = j;
        this.executor = taskExecutor;
        this.eventLogger = eventLogger;
        this.hasScheduled = new AtomicReference(Boolean.FALSE);
    }
}
