package unnamed;

/**
 * The work that a processor reschedules when it is interrupted.
 */
public class RescheduleTask {
    /** The constraints the work waits for, one ConstraintController flag each. */
    public int j;
    /** The work's id and the generation of its spec. */
    public String id;
    public int generation;
    /** The repeat interval in ms; 0 for one-time work. */
    public long intervalDuration;
    /** The worker class that does the work, its input and how often it has run. */
    public String workerClassName;
    public androidx.work.Data input = androidx.work.Data.EMPTY;
    public int runAttemptCount;

    /** Whether the work repeats (periodic work). */
    public boolean isRepeating() {
        return intervalDuration != 0L;
    }

    public RescheduleTask() {
    }
}
