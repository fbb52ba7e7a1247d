package unnamed;

/** Marker drag on the timeline strip (kind 0): moves one marker to timeUs. */
public final class EffectRequest implements Observer {
    public final byte kind;
    public final long timeUs;
    public final String markerId;

    public EffectRequest(byte kind, long timeUs, String markerId) {
        this.kind = kind;
        this.timeUs = timeUs;
        this.markerId = markerId;
    }

    @Override
    public final void apply(AudioProject project) {
        project.setMarkerTime(timeUs, markerId);
    }
}
