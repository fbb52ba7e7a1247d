package unnamed;

/**
 * Where an AsyncTaskBase is in its life.
 */
public enum TaskState {
    PENDING,
    RUNNING,
    FINISHED,
    ERROR
}
