package unnamed;

/**
 * One row of the media details dialog: a label and its value, or a section heading when the value
 * is null.
 */
public final class InfoRow {
    public final String label;
    public final String value;

    public InfoRow(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
