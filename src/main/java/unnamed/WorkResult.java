/*
 * Four work outcomes, each carrying a byte code from 0 to 3.
 */
package unnamed;

public enum WorkResult {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    public final byte code;

    private WorkResult(int code) {
        this.code = (byte)code;
    }
}
