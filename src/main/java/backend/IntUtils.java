/*
 * Small int helpers over a fixed table of 1 to 12. A zero argument is rejected by throw null,
 * which raises a NullPointerException.
 */
package backend;

public abstract class IntUtils {
    public static final int[] VALUES = new int[] { 1,2,3,4,5,6,7,8,9,10,11,12 };

    // Zero is not a valid value here.
    public static boolean isEqual(int value, int other) {
        if (value == 0) throw null;
        return value == other;
    }

    public static int decrement(int value) {
        if (value == 0) throw null;
        return value - 1;
    }

    /**
     * count must be between 0 and 12. A larger count makes arraycopy throw, and a negative count
     * fails when the array is created.
     */
    public static int[] copyPrefix(int count) {
        int[] result = new int[count];
        System.arraycopy(VALUES, 0, result, 0, count);
        return result;
    }
}
