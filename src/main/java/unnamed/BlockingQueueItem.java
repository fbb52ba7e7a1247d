package unnamed;

/** An item put on a queue. */
public final class BlockingQueueItem {
}
