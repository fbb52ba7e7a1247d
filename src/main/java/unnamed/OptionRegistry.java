package unnamed;

import java.io.Closeable;
import java.util.Locale;

/** Path prefix tests, quiet closing, and time labels of the video screens. */
public class OptionRegistry {
    public OptionRegistry() {
    }

    /** The project stores the projects list shows, one filter chip each. */
    public static java.util.List<Option> all() {
        return java.util.Arrays.asList(LocalDraftProvider.INSTANCE, AudioDraftProvider.INSTANCE);
    }

    public static boolean startsWithAny(String text, String[] prefixes) {
        if (text == null) return false;
        for (String prefix : prefixes) {
            if (text.startsWith(prefix)) return true;
        }
        return false;
    }

    public static void closeQuietly(Closeable closeable) {
        ObjectUtils.closeQuietly(closeable);
    }

    /** A time in ms as m:ss, or h:mm:ss from an hour on. */
    public static String formatTimeLabel(long ms) {
        long totalSeconds = Math.max(0L, ms) / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        if (hours > 0L) return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    public static String formatDuration(long ms) {
        return formatTimeLabel(ms);
    }
}
