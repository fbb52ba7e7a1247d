package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class CacheSizeEncoder implements ValueEncoder {
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final FieldKey CURRENT_CACHE_SIZE_BYTES;
    public static final FieldKey MAX_CACHE_SIZE_BYTES;

    static {
        ProtoFieldTag currentTag = new ProtoFieldTag(1);
        HashMap currentProperties = new HashMap();
        currentProperties.put(ProtoField.class, currentTag);
        CURRENT_CACHE_SIZE_BYTES = new FieldKey("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap(currentProperties)));
        ProtoFieldTag maxTag = new ProtoFieldTag(2);
        HashMap maxProperties = new HashMap();
        maxProperties.put(ProtoField.class, maxTag);
        MAX_CACHE_SIZE_BYTES = new FieldKey("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap(maxProperties)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((FieldWriter) obj2).writeLong(CURRENT_CACHE_SIZE_BYTES, ((CacheStats) obj).currentCacheSizeBytes);
        ((FieldWriter) obj2).writeLong(MAX_CACHE_SIZE_BYTES, ((CacheStats) obj).maxCacheSizeBytes);
    }
}
