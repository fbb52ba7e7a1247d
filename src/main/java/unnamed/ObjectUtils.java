package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.util.Objects;

/** Small object helpers: equality, quiet closing, and the lists' stored sort modes. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** The sort mode the user chose for list number key (see FileComparator); 0 by default. */
    public static int getSortMode(Context context, int key) {
        return ExecutorHub.get(context).getInt("sort_mode_" + key, 0);
    }

    /** Stores the sort mode the user chose for list number key; getSortMode reads it back. */
    public static void saveSortOrder(Context context, int mode, int key) {
        ExecutorHub.get(context).edit().putInt("sort_mode_" + key, mode).apply();
    }
}
