/*
 * Passes the message to the superclass constructor and adds nothing else.
 */
package unnamed;

public final class ExportRequestWrapper extends tv0 {
    public ExportRequestWrapper(vv0 message) {
        super(message);
    }
}
