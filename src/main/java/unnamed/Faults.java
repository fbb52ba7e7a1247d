package unnamed;

/** Raises a failure for a call made in the wrong state. */
public final class Faults {
    private Faults() {
    }

    public static void raise(String message) {
        throw new RuntimeException(message);
    }
}
