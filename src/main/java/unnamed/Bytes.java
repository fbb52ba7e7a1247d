package unnamed;

/**
 * Shared byte constants of the message runtime.
 */
public final class Bytes {
    /** The empty array handed out for a message that serializes to nothing. */
    public static final byte[] EMPTY = new byte[0];

    private Bytes() {
    }
}
