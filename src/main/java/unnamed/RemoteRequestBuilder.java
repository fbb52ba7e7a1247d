package unnamed;

import android.util.Pair;

/** Builds remote requests. */
public final class RemoteRequestBuilder {
    /** The request pairing data with its loader. */
    public static Object j(Object data, RemoteRequestLoader loader) {
        return new Pair<>(data, loader);
    }
}
