package unnamed;

public final class PlaybackPacer {
    public long timeBaseUs;
    public int frameCount;
    public int initialFrames;
    public double offset;
    public double speed;
    public long timestamp;
    public boolean enabled;

    public double getPosition() {
        return (double) this.initialFrames + ((double) this.frameCount / 2.0d);
    }

    public void advanceTime(long elapsedTimeUs) {
        double elapsedSeconds = ((double) elapsedTimeUs) / 1000000.0d;
        offset = Math.max(0.0d, Math.min(offset, elapsedSeconds * speed));
    }

    public float getPositionFloat() {
        return (float) this.initialFrames + this.frameCount / 2.0f;
    }

    public double getMeasuredRate() {
        if (timeBaseUs <= 0 || this.frameCount <= 0) {
            return 0.05d;
        }
        double durationSeconds = ((double) timeBaseUs) / 1000000.0d;
        double rate = this.frameCount / durationSeconds;
        return Math.max(0.05d, Math.min(2000000.0d, rate));
    }

    public void syncTo(long targetPosition) {
        double targetSeconds = ((double) targetPosition) / 1000000.0d;
        offset = targetSeconds * speed;
    }

    public long getTimeUs() {
        return Math.round((offset / speed) * 1000000.0d);
    }

    public long toTimeUs(float position) {
        return Math.round((((position - getPosition()) + offset) / speed) * 1000000.0d);
    }

    public double toTimeUsDouble(double position) {
        return ((position - getPosition()) + offset) / speed * 1000000.0d;
    }

    public float toPositionFloat(long timeUs) {
        double position = getPosition();
        double elapsedSeconds = ((double) timeUs) / 1000000.0d;
        return (float) ((elapsedSeconds * speed + position) - offset);
    }

    public double toPosition(double timeUs) {
        double position = getPosition();
        double elapsedSeconds = timeUs / 1000000.0d;
        return (elapsedSeconds * speed + position) - offset;
    }

    public boolean updateRate(double newSpeed, float target) {
        double position = getPosition();
        double positionDelta = (target - position) + offset;
        double timeSeconds = positionDelta / speed;
        double timeUs = timeSeconds * 1000000.0d;
        double measuredRate = getMeasuredRate();
        double maxRate = 2000000.0d;

        double clampedMax = Math.min(maxRate, Double.isNaN(speed * newSpeed) ? 60.0d : speed * newSpeed);
        double minRate = measuredRate;
        double clampedSpeed = Math.max(minRate, clampedMax);

        if (clampedSpeed == this.speed) {
            return false;
        }

        this.speed = clampedSpeed;
        double newTimeSeconds = timeUs / 1000000.0d;
        double newPosition = newTimeSeconds * clampedSpeed;
        double adjustment = target - getPosition();
        newPosition -= adjustment;
        offset = newPosition;
        return true;
    }
}
