package unnamed;

/** Appending to string builders. */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** Appends before, the value, then after. */
    public static void appendBetween(StringBuilder sb, String before, long value, String after) {
        sb.append(before).append(value).append(after);
    }
}
