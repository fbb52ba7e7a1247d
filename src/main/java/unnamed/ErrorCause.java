package unnamed;

/** A shared failure cause that carries no stack trace (Failure.FAILURE). */
public final class ErrorCause extends Throwable {
    public ErrorCause(String message, byte kind) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
