package unnamed;

/**
 * Maps the 1-based int codes that stand for enum constants (a section or stage number, a result
 * status) to their 0-based ordinal. Code 0 means no constant and is rejected.
 */
public final class BitUtils {
    private BitUtils() {
    }

    public static int ordinal(int code) {
        if (code == 0) {
            throw null;
        }
        return code - 1;
    }

    public static int typeIndex(int code) {
        if (code == 0) {
            throw null;
        }
        return code - 1;
    }
}
