/*
 * A checked exception with a message; details is passed to Checks.ensure and not stored.
 */
package unnamed;

public final class ReportedException extends Exception {
    public ReportedException(String message, ErrorDetails details) {
        super(message);
        Checks.ensure(details);
    }
}
