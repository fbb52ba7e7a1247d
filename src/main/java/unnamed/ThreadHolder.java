package unnamed;

/**
 * Holds a waiting {@link Thread} and a link to the next holder.
 */
public final class ThreadHolder {
    /**
     * Shared marker instance; created without recording a thread.
     */
    public static final ThreadHolder SENTINEL = new ThreadHolder(0);

    public volatile ThreadHolder next;
    public volatile Thread thread;

    public ThreadHolder() {
        PendingFuture.ATOMIC_HELPER.putThread(this, Thread.currentThread());
    }

    public ThreadHolder(int marker) {}
}
