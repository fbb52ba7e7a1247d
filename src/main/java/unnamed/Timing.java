package unnamed;

/** A request's retry state: the current timeout in ms and how many retryable failures it has had. */
public class Timing {
    public int timeout;
    public int retries;

    public Timing(int timeout) {
        this.timeout = timeout;
    }
}
