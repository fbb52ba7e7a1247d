/*
 * Checked exception that carries an integer errorCode next to the usual message and cause. The
 * message-and-cause constructor always sets the code to 1.
 */
package unnamed;

public class CodedException extends Exception {
    public final int errorCode;

    public CodedException(String message, Throwable e) {
        super(message, e);
        this.errorCode = 1;
    }

    public CodedException(int code, String message) {
        super(message);
        this.errorCode = code;
    }

    public CodedException(int code) {
        this.errorCode = code;
    }
}
