package unnamed;

/** The result of a finished task, kept as it came and passed on to the remote listener. */
public final class TaskResult {
    public final Object result;

    public TaskResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    /** The result in the form the remote listener takes. */
    public EventSink toBundle() {
        return (EventSink) result;
    }
}
