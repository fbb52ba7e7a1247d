package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

/** Colours from resources or theme attributes, and null and state checks that throw. */
public class ColorUtil {

    public ColorUtil() {
    }

    /**
     * The colour of a resource; a theme attribute (as ChannelUtils.resolveAttribute returns when
     * the attribute holds a plain value) is resolved in the context's theme.
     */
    public static int getColor(Context context, int resOrAttr) {
        if ((resOrAttr >>> 16 & 0xff) == 0x04 || (resOrAttr >>> 24) == 0x01 && (resOrAttr >>> 16 & 0xff) == 0x01) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(resOrAttr, value, true)) {
                return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
            }
            return 0;
        }
        return ContextCompat.getColor(context, resOrAttr);
    }

    public static int resolveColor(Context context, int resOrAttr) {
        return getColor(context, resOrAttr);
    }

    /** A theme attribute's colour, or the fallback when the theme does not set it. */
    public static int resolveColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) return fallback;
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static int themeColor(View view, int attr) {
        return resolveColor(view.getContext(), attr, 0);
    }

    /** The colour with its alpha replaced (0..255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /** The index of a single-bit type mask, e.g. 16 gives 4. */
    public static int bitIndex(int mask) {
        return Integer.numberOfTrailingZeros(mask);
    }

    public static <T> Set<T> newSet() {
        return new HashSet<>();
    }

    public static void check(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static <T> T verify(T value) {
        return checkNotNull(value);
    }
}
