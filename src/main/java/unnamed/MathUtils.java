package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Number helpers of the effect sheets: log-scaled slider positions (0..1000) for frequencies and
 * times, clamping, and the labels of frequencies, ratios, Q shapes and band types.
 */
public final class MathUtils {

    /** Labels of the six band types, in the order of BandUtils.allTypes(6) (peak .. notch). */
    public static final int[] BAND_TYPE_NAMES = {R.string.band_type_peak, R.string.band_type_low_shelf,
            R.string.band_type_high_shelf, R.string.band_type_high_pass, R.string.band_type_low_pass,
            R.string.band_type_notch};

    private MathUtils() {
    }

    /** Position 0..1000 of value on a log scale from min to max. */
    public static float toSliderPosition(double value, double min, double max) {
        double v = Math.max(min, Math.min(max, value));
        return (float) (Math.log(v / min) / Math.log(max / min) * 1000.0);
    }

    /** The value at slider position 0..1000 on a log scale from min to max. */
    public static double fromSliderPosition(float position, double min, double max) {
        double t = Math.max(0.0, Math.min(1000.0, position)) / 1000.0;
        return min * Math.pow(max / min, t);
    }

    /** The name of an effect, as its sheet's title. */
    public static int effectNameRes(Effect effect) {
        if (effect instanceof CurveEffectParam) return R.string.effect_equalizer;
        if (effect instanceof CompressorSettings2) return 2131886328;
        if (effect instanceof LimiterEffect) return 2131886342;
        if (effect instanceof AudioSettings2) return R.string.delay_audio_effect;
        if (effect instanceof EffectParams) return 2131886331;
        if (effect instanceof ToneParams) return 2131886355;
        return R.string.effect_other;
    }

    /** The icon of an effect's row: the equalizer's band icon, or the general effects icon. */
    public static int iconResFor(Effect effect) {
        return effect instanceof CurveEffectParam ? R.drawable.ic_filter_peak : 2131230964;
    }

    /** Whole hertz below 1 kHz, steps of 10 Hz above. */
    public static double roundFrequency(double hz) {
        return hz < 1000.0 ? Math.round(hz) : Math.round(hz / 10.0) * 10.0;
    }

    public static String formatFrequency(Context context, double hz) {
        if (hz >= 1000.0) {
            return context.getString(R.string.format_khz, String.format(Locale.getDefault(), "%.1f", hz / 1000.0));
        }
        return context.getString(R.string.format_hz, String.valueOf(Math.round(hz)));
    }

    /** A compression ratio as "4.0:1", or "∞:1" for a limiter. */
    public static String formatDecibels(Context context, double ratio) {
        String value = Double.isInfinite(ratio) ? "\u221e" : String.format(Locale.getDefault(), "%.1f", ratio);
        return context.getString(R.string.format_ratio, value);
    }

    /** The name of a band's width for its Q: wide, medium or narrow. */
    public static int qShapeName(double q) {
        if (q < 0.5) {
            return R.string.q_shape_wide;
        }
        return q <= 2.0 ? R.string.q_shape_medium : R.string.q_shape_narrow;
    }

    /**
     * Copies the content at uri into dir under its display name (or "audio" when it has none),
     * reporting the bytes copied to progress; null when the content cannot be opened.
     */
    public static java.io.File copyToDir(Context context, android.net.Uri uri, java.io.File dir, ProgressCallback2 progress) throws java.io.IOException {
        String name = null;
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE}, null, null, null)) {
            long total = -1L;
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
                total = cursor.isNull(1) ? -1L : cursor.getLong(1);
            }
            if (name == null || name.isEmpty()) {
                name = "audio";
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot create " + dir);
            }
            java.io.File out = new java.io.File(dir, name.replace('/', '_'));
            try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                try (java.io.OutputStream os = new java.io.FileOutputStream(out)) {
                    byte[] buffer = new byte[65536];
                    long copied = 0L;
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        os.write(buffer, 0, read);
                        copied += read;
                        progress.onProgress(copied, total);
                    }
                }
            }
            return out;
        }
    }
}
