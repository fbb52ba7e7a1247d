package unnamed;

/**
 * One row of the video timeline (TimelineView): a track's clip group with its laid-out top and its
 * height, which animates from startHeight to targetHeight.
 */
public final class RowState {
    public JsonPayload track;
    public ClipGroup group;
    public int top;
    /** Top from the last layout pass, before any pinning. */
    public int layoutTop;
    public int height;
    public int startHeight;
    public int targetHeight;
    /** Kept in view at the top while the other rows scroll. */
    public boolean pinned;
}
