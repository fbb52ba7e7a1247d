package unnamed;

/**
 * What the audio editor's selection is, which decides the operations offered: nothing, one clip,
 * a time range, a marker or region, or several clips.
 */
public enum OperationMode {
    NONE,
    CLIP,
    RANGE,
    MARK,
    CLIPS
}
