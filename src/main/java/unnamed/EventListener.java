package unnamed;

/** Records timings: an elapsed duration under a code, or an event with its payload. */
public interface EventListener {
    void recordDuration(int code, long startTime);

    void recordEvent(int eventType, long startTime, String payload);
}
