package unnamed;

import java.util.List;

/** Helpers of the automation envelopes: their curve types and list access. */
public final class Utils {

    /** The stored names of the envelope curve types 1 linear, 2 step and 3 smooth. */
    private static final String[] CURVE_NAMES = {"linear", "step", "smooth"};

    public static final String TAG = "Editor";

    private Utils() {
    }

    /** The codes 1..count of the envelope curve types. */
    public static int[] curveTypeValues(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) codes[i] = i + 1;
        return codes;
    }

    public static String curveName(int code) {
        return CURVE_NAMES[code - 1];
    }

    /** The n-th element from the end: 1 is the last. */
    public static Object elementFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }
}
