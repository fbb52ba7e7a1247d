package unnamed;

/** The work was stopped from outside; reason is the stop reason. */
public final class StoppedOutcome extends WorkerOutcome {
    public final int reason;

    public StoppedOutcome(int reason) {
        this.reason = reason;
    }
}
