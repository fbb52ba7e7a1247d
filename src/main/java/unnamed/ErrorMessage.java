package unnamed;

/**
 * Small runnables posted to the main thread; kind 0 is posted by the tag editor one second after a
 * save and has nothing left to do once the scan has been requested.
 */
public final class ErrorMessage implements Runnable {
    public final byte kind;

    public ErrorMessage(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                break;
        }
    }
}
