package unnamed;

/**
 * Requests to the foreground service of background work.
 */
public final class ForegroundDispatcher {
    public static final int CODE = 0;

    private ForegroundDispatcher() {
    }
}
