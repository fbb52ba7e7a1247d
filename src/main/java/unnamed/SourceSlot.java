package unnamed;

/** One source's load slot in the editor's peaks (ClipPeaks.slots): its state (3 failed) and loaded value. */
public final class SourceSlot {
    public int state;
    public Object value;
}
