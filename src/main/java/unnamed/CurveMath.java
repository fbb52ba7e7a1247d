package unnamed;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Clip volume on the timeline: its gain line inside a row, its steps and its text. Volumes are
 * linear gains from 0 to 2 (AudioProject.clampVolume), shown on a dB scale from -24 dB to MAX_DB.
 */
public final class CurveMath {
    /** The loudest clip volume, 2, in dB. */
    public static final double MAX_DB = 20.0 * Math.log10(2.0);
    public static final double MIN_DB = -24.0;

    private CurveMath() {
    }

    /** Height of the gain line in a row: MAX_DB at the row top, MIN_DB and below at its bottom. */
    public static float gainToY(double gain, TrackLane lane, Metrics metrics) {
        double db = gain <= 0.0 ? MIN_DB : Math.max(MIN_DB, Math.min(MAX_DB, Math.log10(gain) * 20.0));
        double fraction = (MAX_DB - db) / (MAX_DB - MIN_DB);
        return (float) (lane.top + fraction * lane.height);
    }

    /** One dB up or down; below MIN_DB the volume falls to 0, and it never passes 2. */
    public static double stepVolume(double volume, int direction) {
        double db = volume <= 0.0 ? MIN_DB - 1.0 : Math.log10(volume) * 20.0;
        double next = Math.rint(db) + direction;
        if (next < MIN_DB) {
            return 0.0;
        }
        return AudioProject.clampVolume(Math.pow(10.0, next / 20.0));
    }

    public static String formatVolume(Resources resources, Locale locale, double volume) {
        if (volume <= 0.0) {
            return "-\u221e dB";
        }
        return String.format(locale, "%+.1f dB", Math.log10(volume) * 20.0);
    }
}
