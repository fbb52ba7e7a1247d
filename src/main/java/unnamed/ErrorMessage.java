package unnamed;

/**
 * Small runnables posted to the main thread; kind 0 is posted by the tag editor one second after a
 * save and has nothing left to do once the scan has been requested.
 */
public final class ErrorMessage implements Runnable {
    public final byte kind;
    public final PoolTask task;
    public final Exception error;

    public ErrorMessage(byte kind) {
        this.kind = kind;
        this.task = null;
        this.error = null;
    }

    /** Kind 1: a pool task whose compute failed with error gets null as its result. */
    public ErrorMessage(PoolTask task, Exception error) {
        this.kind = 1;
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                task.deliver(null);
                break;
            default:
                break;
        }
    }
}
