/*
 * Serializes a LogSourceMetrics by writing its logSource and logEventDropped values through a
 * FieldWriter, each under a FieldKey built once in the static initializer. Each key pairs a field
 * name with a Protobuf tag numbered 1 or 2, stored under the Protobuf class.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogEventEncoder implements ValueEncoder {
    public static final LogEventEncoder INSTANCE;
    public static final FieldKey logSourceKey;
    public static final FieldKey logEventDroppedKey;

    static {
        INSTANCE = new LogEventEncoder();
        Protobuf logSourceTag = new AtProtobuf().tag(1).build();
        HashMap hashMap1 = new HashMap();
        hashMap1.put(Protobuf.class, logSourceTag);
        // The map is copied before it is wrapped, so later changes to hashMap1 cannot reach the
        // key's map.
        logSourceKey = new FieldKey("logSource", Collections.unmodifiableMap(new HashMap(hashMap1)));
        Protobuf logEventDroppedTag = new AtProtobuf().tag(2).build();
        HashMap hashMap2 = new HashMap();
        hashMap2.put(Protobuf.class, logEventDroppedTag);
        logEventDroppedKey = new FieldKey("logEventDropped", Collections.unmodifiableMap(new HashMap(hashMap2)));
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // These casts throw ClassCastException unless the arguments are a LogSourceMetrics and a
        // FieldWriter.
        final LogSourceMetrics eventBatch = (LogSourceMetrics)o;
        final FieldWriter fieldWriter = (FieldWriter)o2;
        // logSource is always written before logEventDropped.
        fieldWriter.writeObject(LogEventEncoder.logSourceKey, eventBatch.getLogSource());
        fieldWriter.writeObject(LogEventEncoder.logEventDroppedKey, eventBatch.getLogEventDroppedList());
    }
}
