package unnamed;

/**
 * Told how a request queue's load ended (ChildHelper kind 3, kind 6 here): either way the queue
 * forgets the finished load and starts its next request.
 */
public final class QueueLoadCallback {
    public final byte kind;
    public final ChildHelper queue;
    public final QueuedRequest request;
    public final boolean retry;

    public QueueLoadCallback(byte kind, ChildHelper queue, QueuedRequest request, boolean retry) {
        this.kind = kind;
        this.queue = queue;
        this.request = request;
        this.retry = retry;
    }

    public void onSuccess(Object result) {
        finish();
    }

    public void onFailure(Throwable error) {
        finish();
    }

    private void finish() {
        synchronized (queue) {
            queue.aux = null;
        }
        queue.processQueue();
    }
}
