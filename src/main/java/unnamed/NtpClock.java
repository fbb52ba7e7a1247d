package unnamed;

/** The clock the message scheduler stamps messages with: wall-clock time in milliseconds. */
public final class NtpClock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
