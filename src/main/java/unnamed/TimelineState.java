package unnamed;

/**
 * Horizontal viewport of the video timeline (TimelineView): the zoom in pixels per second and the
 * scroll, which is where the playhead stands in pixels from time 0. The playhead is drawn at the
 * middle of the view, so time scrolls under it.
 */
public final class TimelineState {
    public double pixelsPerSecond = 60.0;
    public double scrollPx;
    public long playheadUs;
    /** While a finger is down; the scroll then follows the gesture instead of the playhead. */
    public boolean touching;
    public int viewWidth;

    public final float usToX(long us) {
        return (float) (viewWidth / 2.0 + us / 1000000.0 * pixelsPerSecond - scrollPx);
    }

    public final long xToUs(float x) {
        return Math.round((x - viewWidth / 2.0 + scrollPx) / pixelsPerSecond * 1000000.0);
    }

    /** Keeps the playhead position within the project: from 0 to its duration. */
    public final void clampToDuration(long durationUs) {
        double max = Math.max(0L, durationUs) / 1000000.0 * pixelsPerSecond;
        scrollPx = Math.max(0.0, Math.min(max, scrollPx));
    }
}
