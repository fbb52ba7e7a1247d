/*
 * Converts between timeline time in microseconds and x pixels for a view whose playhead sits at
 * the centre, left + width / 2. scrollX is the time under the playhead times pixelsPerSecond, so x
 * = seconds × pixelsPerSecond + centre − scrollX. The toTime methods invert this, and zoomAt
 * rescales while keeping one x at the same time.
 */
package unnamed;

public final class PlaybackPacer {
    public long maxUs;
    public int width;
    public int left;
    public double scrollX;
    public double pixelsPerSecond;
    public long playheadUs;
    public boolean userScrolling;

    public double getPosition() {
        return (double) this.left + ((double) this.width / 2.0d);
    }

    public void clampScroll(long elapsedTimeUs) {
        double elapsedSeconds = ((double) elapsedTimeUs) / 1000000.0d;
        // Holds scrollX between 0 and the pixel offset of the elapsed time, so the playhead stays
        // within the played range.
        scrollX = Math.max(0.0d, Math.min(scrollX, elapsedSeconds * pixelsPerSecond));
    }

    public float playheadX() {
        return (float) this.left + this.width / 2.0f;
    }

    public double minPixelsPerSecond() {
        // Scale that fits the whole duration into the width, held to 0.05–2000000. For example,
        // width 1000 with maxUs 20000000 gives 1000 / 20 = 50.
        if (maxUs <= 0 || this.width <= 0) {
            return 0.05d;
        }
        double durationSeconds = ((double) maxUs) / 1000000.0d;
        double rate = this.width / durationSeconds;
        return Math.max(0.05d, Math.min(2000000.0d, rate));
    }

    public void scrollToUs(long targetPosition) {
        double targetSeconds = ((double) targetPosition) / 1000000.0d;
        scrollX = targetSeconds * pixelsPerSecond;
    }

    public long scrollUs() {
        return Math.round((scrollX / pixelsPerSecond) * 1000000.0d);
    }

    public long toTimeUs(float position) {
        return Math.round((((position - getPosition()) + scrollX) / pixelsPerSecond) * 1000000.0d);
    }

    public double toTimeUsDouble(double position) {
        return ((position - getPosition()) + scrollX) / pixelsPerSecond * 1000000.0d;
    }

    public float toX(long timeUs) {
        double position = getPosition();
        double elapsedSeconds = ((double) timeUs) / 1000000.0d;
        return (float) ((elapsedSeconds * pixelsPerSecond + position) - scrollX);
    }

    public double toPosition(double timeUs) {
        double position = getPosition();
        double elapsedSeconds = timeUs / 1000000.0d;
        return (elapsedSeconds * pixelsPerSecond + position) - scrollX;
    }

    public boolean zoomAt(double newSpeed, float target) {
        double position = getPosition();
        double positionDelta = (target - position) + scrollX;
        double timeSeconds = positionDelta / pixelsPerSecond;
        double timeUs = timeSeconds * 1000000.0d;
        double measuredRate = minPixelsPerSecond();
        double maxRate = 2000000.0d;

        // A NaN product falls back to 60. The result is held between minPixelsPerSecond() and
        // 2000000, and an unchanged scale returns false.
        double clampedMax = Math.min(maxRate, Double.isNaN(pixelsPerSecond * newSpeed) ? 60.0d : pixelsPerSecond * newSpeed);
        double minRate = measuredRate;
        double clampedSpeed = Math.max(minRate, clampedMax);

        if (clampedSpeed == this.pixelsPerSecond) {
            return false;
        }

        this.pixelsPerSecond = clampedSpeed;
        double newTimeSeconds = timeUs / 1000000.0d;
        double newPosition = newTimeSeconds * clampedSpeed;
        double adjustment = target - getPosition();
        // Keeps the same time under target. With centre 500, scrollX 500, pixelsPerSecond 100,
        // target 700 and newSpeed 2, that time is 7 s and scrollX becomes 7 × 200 − 200 = 1200.
        newPosition -= adjustment;
        scrollX = newPosition;
        return true;
    }
}
