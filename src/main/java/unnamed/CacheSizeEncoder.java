/*
 * Encodes storage metrics as two protobuf-tagged long fields: the current cache size under tag 1
 * and the maximum cache size under tag 2. The static block builds each field key once, and encode
 * casts its two arguments to the metrics object and the field writer.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class CacheSizeEncoder implements ValueEncoder {
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final FieldKey CURRENT_CACHE_SIZE_BYTES;
    public static final FieldKey MAX_CACHE_SIZE_BYTES;

    static {
        Protobuf currentTag = new AtProtobuf().tag(1).build();
        HashMap currentProperties = new HashMap();
        currentProperties.put(Protobuf.class, currentTag);
        // Each key's property map holds only the Protobuf tag; it is copied and wrapped
        // unmodifiable so the key's properties can't change after creation.
        CURRENT_CACHE_SIZE_BYTES = new FieldKey("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap(currentProperties)));
        Protobuf maxTag = new AtProtobuf().tag(2).build();
        HashMap maxProperties = new HashMap();
        maxProperties.put(Protobuf.class, maxTag);
        MAX_CACHE_SIZE_BYTES = new FieldKey("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap(maxProperties)));
    }

    /**
     * Fields are written in tag order; arguments of any other type throw ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((FieldWriter) obj2).writeLong(CURRENT_CACHE_SIZE_BYTES, ((StorageMetrics) obj).getCurrentCacheSizeBytes());
        ((FieldWriter) obj2).writeLong(MAX_CACHE_SIZE_BYTES, ((StorageMetrics) obj).getMaxCacheSizeBytes());
    }
}
