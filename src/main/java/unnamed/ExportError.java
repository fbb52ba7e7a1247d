package unnamed;

/**
 * A message of the audio editor tied to the undo entry it reports (stackId), so it can be dropped once
 * another entry is on top.
 */
public final class ExportError {
    public final long stackId;
    public final String text;

    public ExportError(long id, String text) {
        this.stackId = id;
        this.text = text;
    }
}
