/*
 * String building helper: the builder's text, then the value, then the suffix.
 */
package unnamed;

public final class StringConcat {
    private StringConcat() {
    }

    /** concat(192, "k", new StringBuilder("-b:a ")) gives "-b:a 192k". */
    public static String concat(int value, String suffix, StringBuilder prefix) {
        prefix.append(value);
        prefix.append(suffix);
        return prefix.toString();
    }
}
