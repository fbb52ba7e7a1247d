package unnamed;

/** Argument failures. */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        throw new IllegalArgumentException(message);
    }
}
