/*
 * Time text of the video trimmer: labels ("mm:ss.mmm", or "h:mm:ss.mmm" from an hour on) that the
 * time dialog reads back, and ffmpeg's "hh:mm:ss.mmm" for -ss and -t.
 */
package unnamed;

import java.util.Locale;

public final class ClassNameUtil {
    /** The empty key/value array of a map that has no storage yet. */
    public static final Object[] EMPTY = new Object[0];

    private ClassNameUtil() {
    }

    /** 83450 ms gives "01:23.450"; 3723004 ms gives "1:02:03.004". */
    public static String formatTime(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        long hours = ms / 3600000;
        long minutes = ms / 60000 % 60;
        long seconds = ms / 1000 % 60;
        long millis = ms % 1000;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d.%03d", hours, minutes, seconds, millis);
        }
        return String.format(Locale.US, "%02d:%02d.%03d", minutes, seconds, millis);
    }

    /** ffmpeg's time syntax: 2000 ms gives "00:00:02.000". */
    public static String formatCommandTime(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /**
     * The value of a string of 1 to maxDigits decimal digits, else -1: (6, "05") gives 5, while
     * (3, "1234"), (6, "") and (6, "1a") give -1.
     */
    public static long parseNumber(int maxDigits, String text) {
        if (text == null || text.isEmpty() || text.length() > maxDigits) {
            return -1;
        }
        long value = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }
}
