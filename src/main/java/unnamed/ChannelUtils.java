package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Shared helpers: argument checks, window flags, theme attributes, and the trim editor's time
 * arithmetic (times in microseconds). Instances serve as the font loader's failure callback.
 */
public class ChannelUtils {

    /** Major ruler steps in microseconds, finest first. */
    public static final long[] TICK_STEPS = {
            1000L, 2000L, 5000L, 10000L, 20000L, 50000L, 100000L, 200000L, 500000L,
            1000000L, 2000000L, 5000000L, 10000000L, 15000000L, 30000000L, 60000000L,
            120000000L, 300000000L, 600000000L, 900000000L, 1800000000L, 3600000000L};

    /** Minor ruler steps, one per entry of {@link #TICK_STEPS}. */
    public static final long[] SUB_TICK_STEPS = {
            200L, 500L, 1000L, 2000L, 5000L, 10000L, 20000L, 50000L, 100000L,
            200000L, 500000L, 1000000L, 2000000L, 5000000L, 5000000L, 10000000L,
            30000000L, 60000000L, 120000000L, 300000000L, 300000000L, 600000000L};

    /** Share of a window kept free around a selection. */
    private static final double WINDOW_MARGIN = 0.1;

    public ChannelUtils() {
    }

    /** Called when loading fails; subclasses that wait for a result override it. */
    public void fail(Throwable throwable) {
    }

    /** Called when the emoji font has loaded; subclasses that wait for a result override it. */
    public void onLoaded(androidx.emoji2.text.MetadataRepo repo) {
    }

    // --- checks ---

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }

    public static <T> T checkNotNull(String message, T reference) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static Object checkElementNotNull(int index, Object element) {
        if (element == null) throw new NullPointerException("at index " + index);
        return element;
    }

    public static <K, V> HashMap<K, V> newMapWithExpectedSize(int expectedSize) {
        return new HashMap<>(expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f));
    }

    /** True when the version major.minor is at most the current one. */
    public static boolean isSupported(short major, int minor, long current) {
        long version = ((long) major << 32) | (minor & 0xffffffffL);
        return version <= current;
    }

    // --- windows and themes ---

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    public static void applyWindowFlags(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    public static void setLightStatusBar(Window window, boolean light) {
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    /**
     * The resource a theme attribute points at in the view's theme; the attribute itself when it
     * holds a plain value (ColorUtil resolves either).
     */
    public static int resolveAttribute(View view, int attr) {
        return resolveAttribute(view.getContext(), attr);
    }

    public static int resolveAttr(View view, int attr) {
        return resolveAttribute(view.getContext(), attr);
    }

    static int resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return attr;
    }

    // --- trim editor times (microseconds) ---

    /** m:ss.mmm, or h:mm:ss.mmm from an hour on; always ends with a dot and three digits. */
    public static String formatTime(long us, Locale locale) {
        long ms = Math.max(0L, us) / 1000L;
        long millis = ms % 1000L;
        long totalSeconds = ms / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        if (hours > 0L) {
            return String.format(locale, "%d:%02d:%02d.%03d", hours, minutes, seconds, millis);
        }
        return String.format(locale, "%d:%02d.%03d", minutes, seconds, millis);
    }

    public static String format(long us, Locale locale) {
        return formatTime(us, locale);
    }

    // The editor's clip and project types are read through their public members, so these
    // helpers (and the window and check helpers beside them) do not need the editor to compile.

    private static Object member(Object target, String name) {
        try {
            return target.getClass().getField(name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name + " of " + target.getClass().getName(), e);
        }
    }

    private static Object invoke(Object target, String name, Class<?>[] types, Object... args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name + " of " + target.getClass().getName(), e);
        }
    }

    private static long longOf(Object target, String name) {
        return ((Number) member(target, name)).longValue();
    }

    private static double speedOf(Object clip) {
        double speed = ((Number) member(clip, "speed")).doubleValue();
        return speed > 0.0 ? speed : 1.0;
    }

    private static long scaledLength(Object clip) {
        return Math.round(longOf(clip, "length") * speedOf(clip));
    }

    private static long endTime(Object clip) {
        return longOf(clip, "timelineStart") + longOf(clip, "length");
    }

    /** The source time of a clip's trim edge: its start or its end. */
    public static long getTrimEdge(Object clip, boolean start) {
        long base = longOf(clip, "baseOffset");
        return start ? base : base + scaledLength(clip);
    }

    public static long getRelativeTime(Object clip, boolean start) {
        return getTrimEdge(clip, start);
    }

    /** The timeline time of a clip's edge. */
    public static long toClipTime(Object clip, boolean start) {
        return start ? longOf(clip, "timelineStart") : endTime(clip);
    }

    /** Maps a source time of the clip to timeline time. */
    public static long toClipTime(Object clip, long sourceTime) {
        double speed = speedOf(clip);
        long base = longOf(clip, "baseOffset");
        double relative = Boolean.TRUE.equals(member(clip, "reversed"))
                ? (base + scaledLength(clip) - sourceTime) / speed
                : (sourceTime - base) / speed;
        return longOf(clip, "timelineStart") + Math.round(relative);
    }

    public static long m(Object clip, long sourceTime) {
        return toClipTime(clip, sourceTime);
    }

    private static long clampToNeighbors(Object project, long time, Object clip, boolean trimLeft) {
        return ((Number) invoke(project, "clampTimeToNeighbors", new Class<?>[]{long.class, String.class, boolean.class},
                time, member(clip, "title"), trimLeft)).longValue();
    }

    /**
     * The source times the given edge may take: the start from 0 (or where the previous clip
     * ends) to the end edge, the end from the start edge to the source's end (or where the next
     * clip starts).
     */
    public static long[] getBounds(Object project, Object clip, boolean start) {
        double speed = speedOf(clip);
        long startEdge = getTrimEdge(clip, true);
        long endEdge = getTrimEdge(clip, false);
        Object source = member(clip, "mediaSource");
        long sourceDuration = source != null ? longOf(source, "duration") : 0L;
        long sourceEnd = Math.max(Math.max(longOf(clip, "cachedSize"), sourceDuration), endEdge);
        long timelineStart = longOf(clip, "timelineStart");
        if (start) {
            long min = 0L;
            if (project != null) {
                long earliest = clampToNeighbors(project, timelineStart - Math.round(startEdge / speed), clip, true);
                min = Math.max(0L, startEdge - Math.round((timelineStart - earliest) * speed));
            }
            return new long[]{Math.min(min, startEdge), endEdge};
        }
        long max = sourceEnd;
        if (project != null) {
            long clipEnd = endTime(clip);
            long latest = clampToNeighbors(project, clipEnd + Math.round((sourceEnd - endEdge) / speed), clip, false);
            max = Math.min(sourceEnd, endEdge + Math.round((latest - clipEnd) * speed));
        }
        return new long[]{startEdge, Math.max(max, endEdge)};
    }

    public static long[] searchBounds(Object project, Object clip, boolean start) {
        return getBounds(project, clip, start);
    }

    public static long[] getRangeValues(Object project, Object clip, boolean start) {
        return getBounds(project, clip, start);
    }

    /** {from, to}: the span from start to end with a margin on each side, inside 0..total. */
    public static long[] computeWindow(long start, long end, long total) {
        long lo = Math.min(start, end);
        long hi = Math.max(start, end);
        long margin = Math.round((hi - lo) * WINDOW_MARGIN);
        long from = Math.max(0L, lo - margin);
        long to = total > 0L ? Math.min(total, hi + margin) : hi + margin;
        if (to <= from) to = Math.max(from + 1L, total);
        return new long[]{from, to};
    }

    public static long[] selectionWindow(long start, long end, long total) {
        return computeWindow(start, end, total);
    }

    public static long[] windowFor(long start, long end, long total) {
        return computeWindow(start, end, total);
    }

    /** {from, to}: a window of the given length centred on time, inside 0..total. */
    public static long[] windowAround(long time, long length, long total) {
        long len = total > 0L ? Math.min(length, total) : length;
        long from = time - len / 2L;
        if (total > 0L) from = Math.min(from, total - len);
        from = Math.max(0L, from);
        return new long[]{from, from + len};
    }

    /**
     * Snaps value to the nearest anchor (shifted by offset) within threshold; the value itself
     * when none is that close.
     */
    public static long snap(long value, long threshold, long[] anchors, Object project, Object clip, long offset) {
        long best = value;
        long bestDistance = threshold + 1L;
        for (long anchor : anchors) {
            long target = anchor + offset;
            long distance = Math.abs(value - target);
            if (distance <= threshold && distance < bestDistance) {
                best = target;
                bestDistance = distance;
            }
        }
        return best;
    }

    public static long adjustSpan(long value, long threshold, long[] anchors, Object project, Object clip, long offset) {
        return snap(value, threshold, anchors, project, clip, offset);
    }
}
