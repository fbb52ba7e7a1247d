package unnamed;

import android.view.animation.AnimationUtils;

/**
 * The scroll speed of an auto-scroll gesture: it ramps up from the start time over rampUpDuration
 * and, once stopped, ramps down from stopValue over rampDownDuration. deltaTime is the time of the
 * last scroll step and targetVelocityY the speed at full ramp.
 */
public final class RampScroller {
    public int rampUpDuration;
    public int rampDownDuration;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public float targetVelocityY;

    /** The ramp at time now: 0 to 1 while running, falling back to 0 after the stop. */
    public float valueAt(long now) {
        if (now < startTime) {
            return 0.0F;
        }
        if (stopTime < 0L || now < stopTime) {
            float up = constrain((now - startTime) / (float) rampUpDuration);
            return 0.5F * up;
        }
        float down = constrain((now - stopTime) / (float) rampDownDuration);
        return (1.0F - stopValue) + stopValue * down;
    }

    /** Starts ramping down from the value reached now. */
    public void requestStop() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        stopValue = valueAt(now);
        stopTime = now;
    }

    private static float constrain(float value) {
        return value < 0.0F ? 0.0F : Math.min(value, 1.0F);
    }
}
