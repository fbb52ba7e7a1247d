package unnamed;

/** Passes the ad service's errors on to delegate. */
public final class ErrorForwarder {
    /** Told of each service error. */
    public interface Delegate {
        void onServiceError(ServiceError error);
    }

    public final Delegate delegate;

    public ErrorForwarder(Delegate delegate) {
        this.delegate = delegate;
    }
}
