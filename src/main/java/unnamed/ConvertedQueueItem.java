package unnamed;

/** An item converted for a queue. */
public final class ConvertedQueueItem {
    public final UnconvertedQueueItem item;

    public ConvertedQueueItem(UnconvertedQueueItem item) {
        this.item = item;
    }
}
