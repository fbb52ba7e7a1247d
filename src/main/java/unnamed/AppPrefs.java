package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;

/**
 * The app's default shared preferences.
 */
public final class AppPrefs {
    private AppPrefs() {
    }

    public static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getDefault(Context context) {
        return get(context);
    }

    /**
     * The compressor's static curve: the output level in dB for a steady input level, with the
     * soft knee of kneeDb around the threshold. Below the knee the level passes unchanged; above
     * it, each dB over the threshold comes out as 1/ratio dB.
     */
    public static double outputLevel(CompressorSettings2 compressor, double inputDb) {
        double threshold = compressor.thresholdDb;
        double ratio = Math.max(1.0d, compressor.ratio);
        double knee = Math.max(0.0d, compressor.kneeDb);
        double over = inputDb - threshold;
        if (2.0d * over < -knee) {
            return inputDb;
        }
        if (knee > 0.0d && 2.0d * Math.abs(over) <= knee) {
            double x = over + knee / 2.0d;
            return inputDb + (1.0d / ratio - 1.0d) * x * x / (2.0d * knee);
        }
        return threshold + over / ratio;
    }

    /** A track's label: its label, or its 1-based position among the project's tracks when it has none. */
    public static String groupLabel(Context context, AudioProject project, EditorState group) {
        if (group.label != null && !group.label.isEmpty()) {
            return group.label;
        }
        return String.valueOf(project.allSubLayers().indexOf(group) + 1);
    }
}
