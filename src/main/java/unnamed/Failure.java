/*
 * Holds a throwable; getClass makes a null cause throw NullPointerException, and FAILURE is a
 * shared default instance.
 */
package unnamed;

public final class Failure {
    public static final Failure FAILURE = new Failure(new ErrorCause("Failure occurred while trying to finish a future.", (byte) 1));
    public final Throwable exception;

    public Failure(Throwable cause) {
        cause.getClass();
        this.exception = cause;
    }
}
