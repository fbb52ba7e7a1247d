package unnamed;

/** A handler's error callback and its kind, as SharedConfig makes one. */
public final class HandlerConfig {
    public final ErrorCallback errorCallback;
    public final int kind;

    public HandlerConfig(ErrorCallback errorCallback, int kind) {
        this.errorCallback = errorCallback;
        this.kind = kind;
    }
}
