package unnamed;

/** Duration conversions that keep the unset (Long.MIN_VALUE + 1) and end-of-source (Long.MIN_VALUE) markers. */
public final class DurationUtils {
    private DurationUtils() {
    }

    public static long msToUs(long timeMs) {
        return (timeMs == Long.MIN_VALUE + 1 || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000;
    }
}
