package unnamed;

/**
 * The cutter's last saved point, and whether the open file is a recording not saved yet; the
 * editor compares the current selection against the point to tell unsaved changes.
 */
public final class UnsavedState {
    public final byte kind;
    public SavingPoint point;
    public boolean recording;

    public UnsavedState(byte kind, boolean recording) {
        this.kind = kind;
        this.recording = recording;
    }
}
