/*
 * What a trim-time dialog edits: the activity it belongs to and the mode (0 start, 1 end,
 * 2 length), handed to its TimeInputValidator.
 */
package unnamed;

public final class TrimmerContext {
    public final byte kind;
    public final Object target;

    public TrimmerContext(int kind, Object target) {
        this.kind = (byte) kind;
        this.target = target;
    }
}
