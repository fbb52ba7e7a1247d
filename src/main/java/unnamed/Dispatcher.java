package unnamed;

/** Runs a task handed to it when its delay is up. */
public interface Dispatcher {
    void dispatch(MultiTaskRunnable target);
}
