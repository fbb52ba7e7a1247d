package unnamed;

/** The work manager a WorkContinuationState enqueues its requests through. */
public final class WorkIdHolder {
}
