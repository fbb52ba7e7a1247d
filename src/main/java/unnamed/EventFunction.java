package unnamed;

/** One event queued for a set of listeners: accept hands it to one listener. */
public interface EventFunction {
    void accept(Object listener);
}
