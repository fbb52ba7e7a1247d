package unnamed;

/** Receives the state of a constraint each time its tracker changes. */
public interface ResultSubscriber {
    void onResult(ResultValue value);
}
