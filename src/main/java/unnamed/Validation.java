package unnamed;

/** Precondition checks. */
public final class Validation {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
