package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The art loader's caches, keyed by image uri; the tag editor empties both after it writes new
 * cover art so the old cover is not shown again.
 */
public final class ArtLoaderState {
    public final Map<String, Object> memoryCache = new ConcurrentHashMap<>();
    public final Map<String, Object> diskCache = new ConcurrentHashMap<>();
}
