package unnamed;

/** How a worker's run ended, as handed back to the code that stores its work spec. */
public abstract class WorkerOutcome {
}
