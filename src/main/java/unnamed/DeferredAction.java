package unnamed;

/**
 * A scheduled task that hands its target to a dispatcher when it runs.
 */
public final class DeferredAction extends ScheduledTask implements Runnable {
    public final MultiTaskRunnable target;
    public final Dispatcher action;

    public DeferredAction(MultiTaskRunnable target, long delayMillis, Dispatcher action) {
        super(null, delayMillis);
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        action.dispatch(target);
    }

    @Override
    public String toString() {
        return super.toString() + action;
    }
}
