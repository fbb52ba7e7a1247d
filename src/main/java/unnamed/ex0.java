package unnamed;

import android.util.Pair;

/** Builds remote requests. */
public final class ex0 {
    /** The request pairing data with its loader. */
    public static Object j(Object data, dk4 loader) {
        return new Pair<>(data, loader);
    }
}
