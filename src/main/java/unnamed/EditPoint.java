package unnamed;

/** One undo or redo entry of the cutter selection: its start and end in seconds. */
public final class EditPoint {
    public final double start;
    public final double end;

    public EditPoint(double start, double end) {
        this.start = start;
        this.end = end;
    }
}
