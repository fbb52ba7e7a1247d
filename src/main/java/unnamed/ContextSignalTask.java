package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

/** Kind 15: reads the collector's context signal (the cached one) and records it with its fetch time. */
public final class ContextSignalTask implements Callable<Object> {
    public final SignalCollector collector;
    public final Context context;
    public final byte kind;

    public ContextSignalTask(SignalCollector collector, Context context, byte kind) {
        this.collector = collector;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object call() {
        long now = System.currentTimeMillis();
        String signal = collector.signalCache.read(collector.lastFetchTime);
        collector.signalCache.store(signal, now);
        collector.lastFetchTime = now;
        return signal;
    }
}
