package unnamed;

import com.google.android.material.slider.Slider;

import java.io.File;
import java.util.Iterator;

/**
 * Names of the int-coded editor enums and small message and value helpers. Also the base of a few
 * binder and display proxies.
 */
public class Checks2 {

    private static final String[] FADE_CURVE_NAMES = {"linear", "exponential", "logarithmic", "sCurve", "cosine"};
    /** Audio save formats 1..4: MP3, AAC, FLAC, WAV. */
    private static final String[] FORMAT_EXTENSIONS = {".mp3", ".aac", ".flac", ".wav"};
    private static final String[] LATENCY_KEYS = {"output", "input"};

    public Checks2() {
    }

    /** The 0-based position of an int-coded value (codes start at 1). */
    public static int toCode(int value) {
        return value - 1;
    }

    public static String fadeCurveName(int code) {
        return FADE_CURVE_NAMES[code - 1];
    }

    /** The code of a stored fade curve name; null or an unknown name is linear (1). */
    public static int parseFadeCurve(String name) {
        for (int i = 0; i < FADE_CURVE_NAMES.length; i++) {
            if (FADE_CURVE_NAMES[i].equals(name)) return i + 1;
        }
        return 1;
    }

    public static String speedModeName(int code) {
        return BandUtils.speedModeName(code);
    }

    public static String channelModeName(int code) {
        return BandUtils.channelModeName(code);
    }

    /** The file-name extension of an audio save format. */
    public static String extensionOf(int format) {
        return FORMAT_EXTENSIONS[toCode(format)];
    }

    /** MP3 and AAC take a bitrate; the lossless formats do not. */
    public static boolean isConfigurable(int format) {
        int index = toCode(format);
        return index == 0 || index == 1;
    }

    /** The preference key part of a latency kind. */
    public static String keyFor(int kind) {
        int index = toCode(kind);
        return index >= 0 && index < LATENCY_KEYS.length ? LATENCY_KEYS[index] : String.valueOf(kind);
    }

    /** The slider's value times scale, rounded to a whole number (divide by scale for steps). */
    public static float checkedValue(Slider slider, float scale) {
        return Math.round(slider.getValue() * scale);
    }

    public static float roundedValue(Slider slider, float scale) {
        return checkedValue(slider, scale);
    }

    public static float roundScaled(Slider slider, float scale) {
        return checkedValue(slider, scale);
    }

    public static float valueOrDefault(Slider slider, float scale) {
        return checkedValue(slider, scale);
    }

    // --- messages ---

    /** {@code prefix} followed by the file's path. */
    public static String prefixed(File file, String prefix) {
        return prefix + file;
    }

    public static String join(File file, String prefix) {
        return prefix + file;
    }

    /** prefix + value. */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String indexedKey(int index, String prefix) {
        return prefix + index;
    }

    public static String q(int value, String prefix, StringBuilder sb) {
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }

    /** sb + value + suffix. */
    public static String appendTo(int value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String buildMessage(StringBuilder sb, String prefix, int first, String separator, int second) {
        sb.append(prefix);
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        return sb.toString();
    }

    // --- failures ---

    /** Fails: this operation is not supported for the value. */
    public static void verify(Object value) {
        throw new UnsupportedOperationException(String.valueOf(value));
    }

    /** The failure for an iterator that has more elements than expected. */
    public static IllegalArgumentException unexpectedElement(Iterator<?> it) {
        StringBuilder sb = new StringBuilder("expected one element but was: <");
        sb.append(it.next());
        for (int i = 0; i < 4 && it.hasNext(); i++) {
            sb.append(", ").append(it.next());
        }
        if (it.hasNext()) sb.append(", ...");
        sb.append('>');
        return new IllegalArgumentException(sb.toString());
    }

    public static IllegalArgumentException o(Iterator<?> it) {
        return unexpectedElement(it);
    }
}
