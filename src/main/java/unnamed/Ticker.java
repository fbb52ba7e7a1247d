package unnamed;

import android.os.SystemClock;

/** The audio output's clock: position advances at `speed` times real time. */
public final class Ticker {
    public float speed = 1f;
    public long positionUs;
    private long baseElapsedMs = SystemClock.elapsedRealtime();

    /** Rebases the position at the current speed; reset starts the position at 0. */
    public void update(boolean reset) {
        long now = SystemClock.elapsedRealtime();
        positionUs = reset ? 0L : positionUs + (long) ((now - baseElapsedMs) * 1000L * speed);
        baseElapsedMs = now;
    }
}
