package unnamed;

import javax.inject.Provider;

/** Collects the ad signals (EditorBridge.getDuration/resolveText): timeouts, cache and timers. */
public class SignalCollector {
    public final TaskTracker taskTracker = new TaskTracker();
    public final ExecutorHolder timers = new ExecutorHolder();
    public final ExecutorSource executorSource = new ExecutorSource();
    public final TouchTracker touchTracker = new TouchTracker(timers::reportError);
    public final SignalCache signalCache = new SignalCache();
    public final Provider<SignalCache> cacheProvider = () -> signalCache;
    public boolean cancelOnTimeout;
    public boolean useCache;
    public long lastFetchTime;
    public long cacheLifetimeMs;
    public long cachedTimeoutMs;
    public long timeoutMs;
}
