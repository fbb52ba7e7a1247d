package unnamed;

/**
 * The work that a processor reschedules when it is interrupted.
 */
public class RescheduleTask {
    /** The constraints the work waits for, one ConstraintController flag each. */
    public int j;

    public RescheduleTask() {
    }
}
