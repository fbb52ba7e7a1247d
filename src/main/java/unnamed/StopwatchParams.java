package unnamed;

/** Playback parameters of a clock: its speed and the microseconds of playback per real millisecond. */
public final class StopwatchParams {
    public final float speed;
    public final int speedFactor;

    public StopwatchParams(float speed) {
        this.speed = speed;
        this.speedFactor = Math.round(speed * 1000.0f);
    }
}
