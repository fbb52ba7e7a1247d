/*
 * Runnable with two modes over one CachedSignalSource. Mode 0 loads from the delegate and stores a
 * new cached result. Any other mode submits a mode-0 runnable to the source's executor, so the
 * load runs there.
 */
package unnamed;

public final class ResultDispatchRunnable implements Runnable {
    public final byte mode;
    public final CachedSignalSource owner;

    public ResultDispatchRunnable(CachedSignalSource source, byte b) {
        this.mode = b;
        this.owner = source;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        CachedSignalSource source = this.owner;
        switch (b) {
            case 0:
                // Refreshes the cached result from the delegate.
                source.cachedResult.set(new DelayedTask(source.delegate.load(), source.cacheMillis, source.clock));
                return;
            default:
                // Schedules the refresh on the source's executor.
                ResultDispatchRunnable next = new ResultDispatchRunnable(source, (byte) 0);
                source.executor.execute(next);
                return;
        }
    }
}
