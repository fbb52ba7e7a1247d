/*
 * Holds a label with a count and a byte code; the constructor narrows the int code, so 300 is
 * stored as 44.
 */
package unnamed;

public final class LabelInfo {
    public final byte code;
    public final String label;
    public final int count;

    public LabelInfo(String label, int code, int count) {
        this.code = (byte) code;
        this.label = label;
        this.count = count;
    }
}
