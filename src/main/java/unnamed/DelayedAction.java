/*
 * Runnable that replays one deferred call on an ActionQueue; which constructor built it fixes the
 * mode. Mode 0, from the (queue, item, count) constructor, always enqueues the item with its
 * count. Mode 1, from the (queue, count, item) constructor, enqueues only when the count is
 * positive and then flushes the queue with 0.
 */
package unnamed;

public final class DelayedAction implements Runnable {
    public final byte mode;
    public final ActionQueue target;
    public final int count;
    public final QueuedItem value;

    public DelayedAction(ActionQueue actionQueue, int i, QueuedItem queuedItem) {
        this.mode = (byte) 1;
        this.target = actionQueue;
        this.count = i;
        this.value = queuedItem;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        QueuedItem queuedItem = this.value;
        int i = this.count;
        ActionQueue actionQueue = this.target;
        switch (b) {
            case 0:
                actionQueue.enqueue(queuedItem, i);
                return;
            default:
                if (i > 0) {
                    actionQueue.enqueue(queuedItem, i);
                }
                actionQueue.flush(0L);
                return;
        }
    }

    public DelayedAction(ActionQueue actionQueue, QueuedItem queuedItem, int i) {
        this.mode = (byte) 0;
        this.target = actionQueue;
        this.value = queuedItem;
        this.count = i;
    }
}
