package unnamed;

/**
 * A task bound to an object; kind 8 lets a request queue (ChildHelper kind 3) start its next
 * queued request.
 */
public final class BoundTask implements Runnable {
    public final Object target;
    public final byte kind;

    public BoundTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ChildHelper) target).processQueue();
    }
}
