/*
 * Serializes an EventBatch by writing its logSource and logEventDropped values through a
 * FieldWriter, each under a FieldKey built once in the static initializer. Each key pairs a field
 * name with a ProtoTag numbered 1 or 2, stored under the ProtoTagType class.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogEventEncoder implements ValueEncoder {
    public static final LogEventEncoder INSTANCE;
    public static final FieldKey logSourceKey;
    public static final FieldKey logEventDroppedKey;

    static {
        INSTANCE = new LogEventEncoder();
        ProtoTag logSourceTag = new ProtoTag(1);
        HashMap hashMap1 = new HashMap();
        hashMap1.put(ProtoTagType.class, logSourceTag);
        // The map is copied before it is wrapped, so later changes to hashMap1 cannot reach the
        // key's map.
        logSourceKey = new FieldKey("logSource", Collections.unmodifiableMap(new HashMap(hashMap1)));
        ProtoTag logEventDroppedTag = new ProtoTag(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(ProtoTagType.class, logEventDroppedTag);
        logEventDroppedKey = new FieldKey("logEventDropped", Collections.unmodifiableMap(new HashMap(hashMap2)));
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // These casts throw ClassCastException unless the arguments are an EventBatch and a
        // FieldWriter.
        final EventBatch eventBatch = (EventBatch)o;
        final FieldWriter fieldWriter = (FieldWriter)o2;
        // logSource is always written before logEventDropped.
        fieldWriter.writeObject(LogEventEncoder.logSourceKey, eventBatch.logSource);
        fieldWriter.writeObject(LogEventEncoder.logEventDroppedKey, eventBatch.logEventDropped);
    }
}
