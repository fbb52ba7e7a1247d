package results;

/**
 * A failed result: stands in the result slot in place of a value and carries the exception.
 */
public final class FailureHolder {
    public final Throwable exception;

    public FailureHolder(Throwable exception) {
        this.exception = exception;
    }
}
