package unnamed;

/** The worker threw or could not be started: the work fails. */
public final class FailedOutcome extends WorkerOutcome {
}
