package unnamed;

/**
 * One row of the audio timeline: the track it shows, its kind (0 for the main track), its layout
 * and screen position and height, the automation lane below it, and the header badges it shows.
 */
public final class TrackLane {
    public EditorState track;
    public int kind;
    public int index;
    public int position;
    public int layoutTop;
    public int top;
    public int height;
    public boolean pinned;
    public boolean collapsed;
    public FxParam envelopeType;
    public int envelopeHeight;
    public int effectCount;
    public int fxState;
    public boolean hasInstrument;
    public boolean hasAutomation;
}
