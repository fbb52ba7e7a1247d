package unnamed;

/**
 * The cutter waveform's viewport: the audio length, the view width, the zoom as pixels per second
 * and the scroll position as the time at the left edge. The zoom is kept between showing the
 * whole file (minZoom) and MAX_PX_PER_SECOND, and the scroll position within the file.
 */
public final class ProgressTracker {
    /** Far enough in to draw single samples of 48 kHz audio several pixels apart. */
    public static final double MAX_PX_PER_SECOND = 400000.0;

    public double duration;
    public int widthPx;
    public double pxPerSecond = 1.0;
    public double scrollSeconds;

    public double minZoom() {
        return duration > 0 && widthPx > 0 ? widthPx / duration : 1.0;
    }

    public double maxZoom() {
        return Math.max(minZoom(), MAX_PX_PER_SECOND);
    }

    /** The x position in the view of a time in seconds. */
    public float timeToX(double seconds) {
        return (float) ((seconds - scrollSeconds) * pxPerSecond);
    }

    /** A new length: the whole file fits the view and the scroll goes back to the start. */
    public void setDuration(double seconds) {
        duration = Math.max(0, seconds);
        scrollSeconds = 0;
        pxPerSecond = minZoom();
    }

    public void setWidth(int width) {
        boolean fitted = pxPerSecond <= minZoom() * 1.000000001;
        widthPx = width;
        if (fitted || pxPerSecond < minZoom()) pxPerSecond = minZoom();
        scrollTo(scrollSeconds);
    }

    /** Moves the left edge to the given time, kept inside the file; true when it moved. */
    public boolean scrollTo(double seconds) {
        double max = Math.max(0, duration - widthPx / pxPerSecond);
        double to = Math.max(0, Math.min(max, seconds));
        if (to == scrollSeconds) return false;
        scrollSeconds = to;
        return true;
    }

    /** The left-edge time that centres the given time in the view. */
    public double secondsToOffset(double seconds) {
        return seconds - widthPx / pxPerSecond / 2;
    }

    /** The left-edge time that shows the given time: the current one when it is in view. */
    public double scrollOffsetFor(double seconds) {
        double visible = widthPx / pxPerSecond;
        if (seconds >= scrollSeconds && seconds <= scrollSeconds + visible) return scrollSeconds;
        return secondsToOffset(seconds);
    }

    /** Zooms by a factor around the x position focusX, keeping the time under it in place. */
    public boolean zoomBy(double factor, float focusX) {
        double to = Math.max(minZoom(), Math.min(maxZoom(), pxPerSecond * factor));
        if (to == pxPerSecond) return false;
        double focusTime = scrollSeconds + focusX / pxPerSecond;
        pxPerSecond = to;
        scrollSeconds = Math.max(0, Math.min(Math.max(0, duration - widthPx / to), focusTime - focusX / to));
        return true;
    }
}
