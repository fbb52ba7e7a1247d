package unnamed;

/** Argument failures of requests and specs. */
public final class Failures {

    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** The failure for an element found in a list that should hold none; the caller throws it. */
    public static RuntimeException fromListElement(int index, java.util.ArrayList list) {
        return new IllegalStateException("Unexpected element " + index + ": " + list.get(index));
    }
}
