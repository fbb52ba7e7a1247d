/*
 * Chooses once, when the class loads, which ClockImpl mode backs the shared clock, by probing the
 * nanosecond elapsed-time call.
 */
package unnamed;

import android.os.SystemClock;

public abstract class ElapsedClock {

    public static final ClockSource clock;

    static {
        ClockSource source;
        // Falls back to the millisecond clock when the nanosecond one cannot be used.
        try {
            SystemClock.elapsedRealtimeNanos();
            // Mode 0 is used only when the probe returns normally.
            source = new ClockImpl((byte) 0);
        }
        catch (Throwable e) {
            SystemClock.elapsedRealtime();
            source = new ClockImpl((byte) 1);
        }

        clock = source;
    }
}
