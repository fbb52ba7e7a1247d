package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Small shared helpers: the int-coded enums (codes start at 1, ordinals at 0), their stored names,
 * fade curves, and string building used in messages.
 */
public final class BandUtils {

    private static final String[] CURVE_NAMES = {"linear", "exponential", "logarithmic", "sCurve", "cosine"};
    private static final String[] SPEED_MODE_NAMES = {"constant", "curve"};
    private static final String[] CHANNEL_MODE_NAMES = {"stereo", "mono", "left", "right", "swap"};
    private static final String[] TIME_FORMAT_NAMES = {"seconds", "milliseconds", "frames"};
    private static final String[] PITCH_NAMES = {"keep", "follow"};
    private static final String[] TOOL_NAMES = {
            "select", "cut", "copy", "paste", "delete", "split", "trim", "fade", "gain", "speed",
            "effects", "record", "export", "ringtone", "normalize", "silence", "duration", "tags"};

    private BandUtils() {
    }

    // --- int-coded enums: the code of the n-th constant is n + 1 ---

    public static int ordinal(int code) {
        return code - 1;
    }

    public static int ordinalOf(int code) { return ordinal(code); }
    public static int typeIndex(int code) { return ordinal(code); }
    public static int toIndex(int code) { return ordinal(code); }
    public static int toOrdinal(int code) { return ordinal(code); }
    public static int labelIndex(int code) { return ordinal(code); }
    public static int classify(int code) { return ordinal(code); }
    public static int resultKind(int code) { return ordinal(code); }
    public static int methodIndex(int code) { return ordinal(code); }
    public static int toMethodOrdinal(int code) { return ordinal(code); }
    public static int methodOrdinal(int code) { return ordinal(code); }
    public static int toMethodId(int code) { return ordinal(code); }
    public static int getOperation(int code) { return ordinal(code); }
    public static int code(int code) { return ordinal(code); }
    public static int getMethodKind(int code) { return ordinal(code); }
    public static int methodKind(int code) { return ordinal(code); }
    public static int normalize(int code) { return ordinal(code); }
    public static int getTag(int code) { return ordinal(code); }

    /** The codes 1..count of an int-coded enum with count constants. */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) codes[i] = i + 1;
        return codes;
    }

    public static int[] codesOf(int count) { return values(count); }
    public static int[] intEnumValues(int count) { return values(count); }
    public static int[] allTypes(int count) { return values(count); }
    public static int[] allModes(int count) { return values(count); }
    public static int[] indices(int count) { return values(count); }
    public static int[] timeFormatIds(int count) { return values(count); }

    private static String nameIn(String[] names, int code) {
        return names[ordinal(code)];
    }

    public static String curveName(int code) { return nameIn(CURVE_NAMES, code); }
    public static String speedModeName(int code) { return nameIn(SPEED_MODE_NAMES, code); }
    public static String channelModeName(int code) { return nameIn(CHANNEL_MODE_NAMES, code); }
    public static String timeFormatName(int code) { return nameIn(TIME_FORMAT_NAMES, code); }
    public static String nameOf(int code) { return nameIn(PITCH_NAMES, code); }

    /** The value a pitch mode stores. */
    public static int toValue(int code) {
        return code;
    }

    /** The tool code of a tool name; an unknown name throws IllegalArgumentException. */
    public static int parse(String name) {
        for (int i = 0; i < TOOL_NAMES.length; i++) {
            if (TOOL_NAMES[i].equals(name)) return i + 1;
        }
        throw new IllegalArgumentException("No tool named " + name);
    }

    /** Equalizer band types 1..3 (peaking and the two shelves) have a gain; filters have none. */
    public static boolean hasGain(int type) {
        int index = ordinal(type);
        return index == 0 || index == 1 || index == 2;
    }

    /** The gain factor of a fade at position t (0..1) for a fade curve code. */
    public static double applyCurve(double t, int curve) {
        if (t <= 0.0) return 0.0;
        if (t >= 1.0) return 1.0;
        switch (ordinal(curve)) {
            case 1:
                return t * t;
            case 2:
                return Math.sqrt(t);
            case 3:
                return t * t * (3.0 - 2.0 * t);
            case 4:
                return 0.5 - 0.5 * Math.cos(Math.PI * t);
            default:
                return t;
        }
    }

    // --- lists ---

    /** The n-th element from the end (1 is the last). */
    public static Object elementFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }

    public static Object nthFromEnd(int n, ArrayList list) { return elementFromEnd(n, list); }
    public static Object pickItem(int n, ArrayList list) { return elementFromEnd(n, list); }
    public static Object getAt(int n, ArrayList list) { return elementFromEnd(n, list); }

    // --- strings ---

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b) {
        return a + b;
    }

    /** prefix + value + suffix. */
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + first + separator + second, e.g. "Index:3, Size:2". */
    public static String concat(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    public static String concatPair(int first, int second, String prefix, String separator) {
        return concat(first, second, prefix, separator);
    }

    public static String concat(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String q(int value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String buildFormat(byte decimals, String prefix, String suffix) {
        return prefix + decimals + suffix;
    }

    public static String buildFormat(int decimals, String prefix, String suffix) {
        return prefix + decimals + suffix;
    }

    public static int totalLength(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    // --- varint sizes: (offset - leadingZeros * scale) >>> 6 is the byte count ---

    public static int varintSizeScaled(int value, int scale, int offset) {
        return offset - Integer.numberOfLeadingZeros(value) * scale;
    }

    public static int varintSizeScaled64(int scale, long value, int offset) {
        return offset - Long.numberOfLeadingZeros(value) * scale;
    }

    public static IllegalArgumentException notEncodable(Object obj) {
        return new IllegalArgumentException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
