package unnamed;

/** Hears a WorkProcessor finish a piece of work: its id, and whether it must be scheduled again. */
public interface ExecutionListener {
    void onExecuted(WorkRef id, boolean needsReschedule);
}
