package unnamed;

/** The worker ran out of time; retry tells whether it is run again. */
public final class TimeoutOutcome extends WorkerOutcome {
    public final boolean retry;

    public TimeoutOutcome(boolean retry) {
        this.retry = retry;
    }
}
