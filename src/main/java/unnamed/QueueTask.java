package unnamed;

/** A change to a PingQueue's buffer; kind 3 adds the ping. */
public final class QueueTask implements Runnable {
    public final PingQueue queue;
    public final BufferedPing ping;
    public final byte kind;

    public QueueTask(PingQueue queue, BufferedPing ping, byte kind) {
        this.queue = queue;
        this.ping = ping;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (queue.buffered) {
            queue.buffered.add(ping);
        }
    }
}
