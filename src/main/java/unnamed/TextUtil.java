package unnamed;

/** String building for messages. */
public final class TextUtil {
    private TextUtil() {
    }

    public static String join(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** sb + prefix + value. */
    public static String concat(int value, String prefix, StringBuilder sb) {
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }
}
