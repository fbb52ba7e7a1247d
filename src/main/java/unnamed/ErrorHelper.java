package unnamed;

/**
 * Argument checks of the image loader setup.
 */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    /** Rejects a bad argument with the given message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
