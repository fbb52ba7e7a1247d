package unnamed;

/** Starts the delayed update. */
public interface UpdateTrigger {
    void schedule();
}
