package unnamed;

/** Appends a label, a value and the next label to a StringBuilder. */
public final class StringBuilderHelper {
    public static void appendLabeled(StringBuilder builder, String label, long value, String nextLabel) {
        builder.append(label);
        builder.append(value);
        builder.append(nextLabel);
    }
}
