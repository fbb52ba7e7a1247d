package unnamed;

/**
 * One automation curve as the audio timeline draws and hits it: a track's curve in the lane below
 * its row (clipId then holds the track id), or a clip's gain curve over the clip (clip set). Point
 * times of a clip's curve count from the clip start.
 */
public final class SegmentRef {
    public TrackLane row;
    public String clipId;
    public FxParam type;
    public Envelope envelope;
    public AudioClip clip;
    public double baseValue;

    /** Top of the curve area on screen: the clip's row itself, or the lane below a track's row. */
    public float top() {
        return clip != null ? row.top : row.top + row.height;
    }

    public float bottom() {
        return clip != null ? row.top + row.height : row.top + row.height + row.envelopeHeight;
    }

    /** Timeline time that point times are relative to. */
    public long startUs() {
        return clip != null ? clip.timelineStart : 0L;
    }

    public boolean contains(long timeUs) {
        return clip == null || (timeUs >= clip.timelineStart && timeUs < clip.getEndTime());
    }

    public boolean isCollapsed() {
        return row.collapsed;
    }

    /** The curve's value at a timeline time. */
    public double valueAt(long timeUs) {
        return envelope.valueAt(timeUs - startUs());
    }
}
