package unnamed;

/** A failed call, carrying the status code it failed with. */
public final class StatusFailure extends RuntimeException {
    public final int code;

    public StatusFailure(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
