package unnamed;

/** Reads a typed time: seconds, m:ss or h:mm:ss, each part may have decimals. */
public final class TimeParser {
    private TimeParser() {
    }

    /** The time in seconds, or NaN when the text is no time. */
    public static double parseSeconds(String text) {
        String[] parts = text.trim().split(":", -1);
        if (text.trim().isEmpty() || parts.length > 3) {
            return Double.NaN;
        }
        double seconds = 0.0;
        try {
            for (String part : parts) {
                seconds = seconds * 60.0 + Double.parseDouble(part.trim());
            }
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
        return seconds;
    }
}
