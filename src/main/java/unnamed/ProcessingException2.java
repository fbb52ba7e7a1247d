/*
 * Checked exception built from either a cause or a plain message.
 */
package unnamed;

public final class ProcessingException2 extends Exception {
    public ProcessingException2(Throwable error) {
        super(error);
    }

    public ProcessingException2(String msg) {
        super(msg);
    }
}
