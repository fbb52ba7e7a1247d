package unnamed;

/** Joins a prefix, a value and a suffix into one string, sized ahead by lengthHint. */
public final class StringJoin {
    private StringJoin() {
    }

    public static String join(String prefix, int lengthHint, String value, String suffix) {
        StringBuilder builder = new StringBuilder(lengthHint);
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
