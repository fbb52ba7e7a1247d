/*
 * Records a tag and the elapsed-realtime clock reading, in milliseconds, taken at construction.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedMarker {
    public final long startTimeMs;
    public final String tag;

    public ElapsedMarker(ClockProvider clockProvider, String str) {
        this.tag = str;
        // getClass only forces a null check on the clock; the time itself still comes from
        // SystemClock.
        clockProvider.getClock().getClass();
        this.startTimeMs = SystemClock.elapsedRealtime();
    }
}
