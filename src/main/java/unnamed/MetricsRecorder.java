package unnamed;

/** Receives timings: an elapsed duration under a code, or an event with its payload. */
public interface MetricsRecorder {
    void logDuration(int code, long elapsedMs);

    void logEvent(int eventType, long elapsedMs, Object extra1, Object extra2, String payload);
}
