/*
 * The app's shared preferences (the default preferences file, where "key_ip" and the settings
 * live), the start-up call that loads them, the shared background executor, and small helpers of
 * the editors.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Icon;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.core.graphics.drawable.IconCompat;
import androidx.preference.PreferenceManager;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ExecutorHub {

    private static volatile ExecutorService executor;

    private ExecutorHub() {
    }

    // --- preferences ---

    public static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences prefs(Context context) {
        return get(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return get(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return get(context);
    }

    public static SharedPreferences preferences(Context context) {
        return get(context);
    }

    /** Loads the preferences at start-up, so the first screen does not read them from disk. */
    public static void dialog(Application app) {
        get(app);
    }

    /** Loads the preferences ahead of their first use. */
    public static void prepare(Context context) {
        if (context != null) get(context);
    }

    // --- windows and icons ---

    /** Lays the activity out edge to edge; called before super.onCreate. */
    public static void apply(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }

    public static Icon toIcon(IconCompat icon, Context context) {
        return icon.toIcon(context);
    }

    // --- threads ---

    /** The shared background executor. */
    public static Executor executor() {
        ExecutorService e = executor;
        if (e == null) {
            synchronized (ExecutorHub.class) {
                e = executor;
                if (e == null) {
                    e = Executors.newCachedThreadPool();
                    executor = e;
                }
            }
        }
        return e;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean casField(AtomicReferenceFieldUpdater updater, Object target, Object expected, Object newValue) {
        return updater.compareAndSet(target, expected, newValue);
    }

    // --- editor helpers ---

    /**
     * A track's name for display: its name, else its label, else "Track n" by its position among
     * the project's sub-layers. The editor's project and layer are read through their public
     * members, so the app's start does not need the editor to compile.
     */
    public static String layerLabel(Resources res, Object project, Object layer) {
        String name = (String) publicField(layer, "name");
        if (name != null && !name.isEmpty()) return name;
        String label = (String) publicField(layer, "label");
        if (label != null && !label.isEmpty()) return label;
        int index = -1;
        try {
            index = ((java.util.List<?>) project.getClass().getMethod("allSubLayers").invoke(project)).indexOf(layer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("allSubLayers of " + project.getClass().getName(), e);
        }
        return "Track " + (index + 1);
    }

    private static Object publicField(Object target, String name) {
        try {
            return target.getClass().getField(name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name + " of " + target.getClass().getName(), e);
        }
    }

    public static String layerDisplayName(Resources res, Object project, Object layer) {
        return layerLabel(res, project, layer);
    }

    public static String describeLayer(Resources res, Object project, Object layer) {
        return layerLabel(res, project, layer);
    }

    /**
     * The gain in dB of one equalizer band at a frequency (RBJ biquads). Types: 1 peaking, 2 low
     * shelf, 3 high shelf, 4 high pass, 5 low pass, 6 notch.
     */
    public static double response(BandNode band, int sampleRate, double frequency) {
        double fs = sampleRate > 0 ? sampleRate : 48000;
        double f0 = Math.min(band.frequency, fs * 0.49);
        double q = band.q > 0.0 ? band.q : 0.707;
        double a = Math.pow(10.0, band.gain / 40.0);
        double w0 = 2.0 * Math.PI * f0 / fs;
        double cos = Math.cos(w0);
        double alpha = Math.sin(w0) / (2.0 * q);
        double b0, b1, b2, a0, a1, a2;
        switch (band.type) {
            case 2: {
                double s = 2.0 * Math.sqrt(a) * alpha;
                b0 = a * ((a + 1) - (a - 1) * cos + s);
                b1 = 2 * a * ((a - 1) - (a + 1) * cos);
                b2 = a * ((a + 1) - (a - 1) * cos - s);
                a0 = (a + 1) + (a - 1) * cos + s;
                a1 = -2 * ((a - 1) + (a + 1) * cos);
                a2 = (a + 1) + (a - 1) * cos - s;
                break;
            }
            case 3: {
                double s = 2.0 * Math.sqrt(a) * alpha;
                b0 = a * ((a + 1) + (a - 1) * cos + s);
                b1 = -2 * a * ((a - 1) + (a + 1) * cos);
                b2 = a * ((a + 1) + (a - 1) * cos - s);
                a0 = (a + 1) - (a - 1) * cos + s;
                a1 = 2 * ((a - 1) - (a + 1) * cos);
                a2 = (a + 1) - (a - 1) * cos - s;
                break;
            }
            case 4:
                b0 = (1 + cos) / 2;
                b1 = -(1 + cos);
                b2 = (1 + cos) / 2;
                a0 = 1 + alpha;
                a1 = -2 * cos;
                a2 = 1 - alpha;
                break;
            case 5:
                b0 = (1 - cos) / 2;
                b1 = 1 - cos;
                b2 = (1 - cos) / 2;
                a0 = 1 + alpha;
                a1 = -2 * cos;
                a2 = 1 - alpha;
                break;
            case 6:
                b0 = 1;
                b1 = -2 * cos;
                b2 = 1;
                a0 = 1 + alpha;
                a1 = -2 * cos;
                a2 = 1 - alpha;
                break;
            default:
                b0 = 1 + alpha * a;
                b1 = -2 * cos;
                b2 = 1 - alpha * a;
                a0 = 1 + alpha / a;
                a1 = -2 * cos;
                a2 = 1 - alpha / a;
                break;
        }
        double w = 2.0 * Math.PI * frequency / fs;
        double cw = Math.cos(w), sw = Math.sin(w), c2w = Math.cos(2 * w), s2w = Math.sin(2 * w);
        double numRe = b0 + b1 * cw + b2 * c2w, numIm = -(b1 * sw + b2 * s2w);
        double denRe = a0 + a1 * cw + a2 * c2w, denIm = -(a1 * sw + a2 * s2w);
        double mag2 = (numRe * numRe + numIm * numIm) / Math.max(1e-30, denRe * denRe + denIm * denIm);
        return 10.0 * Math.log10(Math.max(1e-30, mag2));
    }
}
