package unnamed;

/** An item converted for a queue. */
public final class zh5 {
    public final UnconvertedQueueItem item;

    public zh5(UnconvertedQueueItem item) {
        this.item = item;
    }
}
