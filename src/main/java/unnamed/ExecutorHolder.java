package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps a signal collector's timers and the error codes it reported. */
public class ExecutorHolder {
    public final List<StopWatch> timers = new ArrayList<>();
    public final List<Integer> errors = new ArrayList<>();

    public synchronized StopWatch startTimer(int timerId) {
        StopWatch watch = new StopWatch(timerId);
        timers.add(watch);
        return watch;
    }

    public synchronized void reportError(int code) {
        errors.add(code);
    }
}
