package unnamed;

/** How pings are retried: the most attempts and whether pings out of attempts are buffered for later. */
public final class PingConfig {
    public final int maxAttempts;
    public final boolean bufferEnabled;

    public PingConfig(int maxAttempts, boolean bufferEnabled) {
        this.maxAttempts = maxAttempts;
        this.bufferEnabled = bufferEnabled;
    }
}
