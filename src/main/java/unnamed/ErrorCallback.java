package unnamed;

/**
 * Receives a load error; kind 1 fails the deferred ad view held in target.
 */
public final class ErrorCallback {
    public final Object target;
    public final byte kind;

    public ErrorCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onError(int errorCode, String description) {
        if (this.kind == 1) {
            ((AdViewDeferred) this.target).fail(new IllegalStateException(errorCode + ": " + description));
        }
    }
}
