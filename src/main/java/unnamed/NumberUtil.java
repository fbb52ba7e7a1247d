package unnamed;

/**
 * Small number helpers.
 */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** The index of a 1-based constant: 1 gives 0, 2 gives 1. */
    public static int toIndex(int value) {
        return value - 1;
    }
}
