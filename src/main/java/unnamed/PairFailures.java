package unnamed;

/** Argument failures that name a pair of values, e.g. "size must be positive and even: 3x4". */
public final class PairFailures {

    private PairFailures() {
    }

    public static void fail(String separator, String message, int first, int second) {
        throw new IllegalArgumentException(message + first + separator + second);
    }
}
