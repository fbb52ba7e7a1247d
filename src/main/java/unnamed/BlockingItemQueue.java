package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** A queue of items, in u. */
public final class BlockingItemQueue {
    public final BlockingQueue<BlockingQueueItem> u = new LinkedBlockingQueue<>();
}
