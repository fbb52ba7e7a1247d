/*
 * Waits for the future stored under the empty-string key, up to a timeout read from settings at
 * construction. It then copies the payload and value of that future's result into the shared
 * ParamSetter. An EventTracker created with code 112 brackets each call: it starts at entry, fails
 * on cast or execution errors, and finishes in every case. Timeouts are logged as event 127
 * instead of failing the tracker, and call returns null on every path.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class CachedFetchTask implements ResultCallable {
    public final EventLogger logger;
    public final Map futures;
    public final long timeoutMillis;
    public final ParamSetter resultHolder;
    public final EventTracker tracker;

    public CachedFetchTask(ParamSetter paramSetter, Map map, SettingsSource settingsSource, EventLogger logger) {
        this.futures = map;
        this.resultHolder = paramSetter;
        this.logger = logger;
        this.tracker = logger.startTracking(112);
        this.timeoutMillis = settingsSource.getFetchTimeoutMillis();
    }

    @Override // unnamed.ResultCallable
    public final Object call() {
        try {
            this.tracker.start();
            // A missing entry skips all work, and the tracker is still finished.
            Future future = (ExecutableFuture) this.futures.get("");
            if (future != null) {
                // If the future yields something other than a ResultProto, the ClassCastException
                // is reported to the tracker.
                ResultProto result = (ResultProto) future.get(this.timeoutMillis, TimeUnit.MILLISECONDS);
                if (result != null) {
                    ParamSetter paramSetter = this.resultHolder;
                    // Locking the holder keeps the two writes together, so other code
                    // synchronizing on it sees payload and value from the same result.
                    synchronized (paramSetter) {
                        PayloadProto payload = result.getPayload();
                        paramSetter.c();
                        ((ResultProto) paramSetter.u).setPayload(payload);
                        long value = result.getValue();
                        paramSetter.c();
                        ((ResultProto) paramSetter.u).setValue(value);
                    }
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the interrupted wait, so callers can still
            // see the interruption.
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            this.logger.logEvent(127);
        } catch (ClassCastException e) {
            this.tracker.fail(e);
        } catch (ExecutionException e) {
            // Reports the underlying cause when there is one, and the ExecutionException itself
            // otherwise.
            Throwable cause = e.getCause();
            this.tracker.fail(cause != null ? cause : e);
        } finally {
            this.tracker.finish();
        }
        return null;
    }
}
