package unnamed;

/** Connects an equalizer graph (SpectrumView) to the EqualizerFragment whose bands it edits. */
public final class GraphListener {
    public final EqualizerFragment owner;
    public final boolean readOnly;

    public GraphListener(EqualizerFragment owner, boolean readOnly) {
        this.owner = owner;
        this.readOnly = readOnly;
    }
}
