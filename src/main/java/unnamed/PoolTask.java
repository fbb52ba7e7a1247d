package unnamed;

/**
 * A task run on the shared pool: compute works off the main thread, deliver receives its output
 * on the main thread; a failed compute delivers null.
 */
public abstract class PoolTask {
    public abstract Object compute(Object[] inputs) throws Exception;

    public abstract void deliver(Object result);
}
