package unnamed;

/** A visual overlay clip shown at the playhead, with its size in canvas pixels. */
public final class TimelineItem {
    public final Clip clip;
    public final int width;
    public final int height;

    public TimelineItem(Clip clip, int width, int height) {
        this.clip = clip;
        this.width = width;
        this.height = height;
    }
}
