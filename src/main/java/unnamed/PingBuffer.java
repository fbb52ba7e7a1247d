package unnamed;

/** Where pings that ran out of attempts are buffered. */
public final class PingBuffer {
    public final PingQueue queue;

    public PingBuffer(PingQueue queue) {
        this.queue = queue;
    }
}
