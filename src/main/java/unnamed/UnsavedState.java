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

    /** The image loader's handle on a view (ArtLoader keys its waiting views by this id). */
    public android.view.View view;

    public UnsavedState(android.view.View view) {
        this.kind = 0;
        this.view = view;
    }

    /** The view's identity hash, the key ArtLoader records the view's pending image under. */
    public int getId() {
        return view == null ? super.hashCode() : view.hashCode();
    }
}
