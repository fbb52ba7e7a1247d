package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** The last signal string fetched and when; `requested` tells that a fetch was started. */
public final class SignalCache {
    public final AtomicBoolean requested = new AtomicBoolean();
    public Object cached;
    public String lastSignal;
    public long lastFetchTime;

    /** The signal fetched at that time, or an empty string when another fetch replaced it. */
    public synchronized String read(long fetchTime) {
        return fetchTime == lastFetchTime && lastSignal != null ? lastSignal : "";
    }

    public synchronized void store(String signal, long fetchTime) {
        lastSignal = signal;
        lastFetchTime = fetchTime;
    }
}
