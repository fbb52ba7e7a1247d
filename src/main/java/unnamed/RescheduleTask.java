package unnamed;

/**
 * The work that a processor reschedules when it is interrupted.
 */
public class RescheduleTask {
    public RescheduleTask() {
    }
}
