package unnamed;

import java.util.Locale;

/**
 * Text helpers.
 */
public final class TextUtils2 {
    private TextUtils2() {
    }

    /**
     * A time in milliseconds as "m:ss", or "h:mm:ss" from one hour on; a negative time keeps its
     * minus sign: 75000 gives "1:15", -5000 gives "-0:05".
     */
    public static String formatTime(long ms) {
        String sign = ms < 0 ? "-" : "";
        long seconds = Math.abs(ms) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%s%d:%02d:%02d", sign, h, m, s)
                : String.format(Locale.US, "%s%d:%02d", sign, m, s);
    }
}
