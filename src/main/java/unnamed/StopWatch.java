package unnamed;

import android.os.SystemClock;

/** Times one measured call of a signal collector: start, stop, and the failure it ended with. */
public final class StopWatch {
    public final int timerId;
    public long startMs = -1L;
    public long elapsedMs;
    public Throwable failure;

    public StopWatch(int timerId) {
        this.timerId = timerId;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    public void fail(Throwable error) {
        failure = error;
    }

    public void stop() {
        if (startMs >= 0) {
            elapsedMs = SystemClock.elapsedRealtime() - startMs;
        }
    }
}
