/*
 * Serializes a ClientMetrics snapshot by writing four fields into a FieldWriter, each under a
 * named key tagged with a protobuf field number. The keys are built once in the static block, and
 * encode uses them for every call.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class ClientMetricsEncoder2 implements ValueEncoder {
    /**
     * Shared stateless instance. All per-call state arrives through encode's arguments.
     */
    public static final ClientMetricsEncoder2 INSTANCE = new ClientMetricsEncoder2();
    public static final FieldKey windowField;
    public static final FieldKey logSourceMetricsField;
    public static final FieldKey globalMetricsField;
    public static final FieldKey appNamespaceField;

    static {
        // Each key carries a property map whose Protobuf entry gives its field tag: window 1,
        // logSourceMetrics 2, globalMetrics 3 and appNamespace 4.
        Protobuf windowTag = new AtProtobuf().tag(1).build();
        HashMap windowProperties = new HashMap<>();
        windowProperties.put(Protobuf.class, windowTag);
        // The property map is copied and wrapped unmodifiable, so a key's tag cannot change after
        // the key is built.
        windowField = new FieldKey("window", Collections.unmodifiableMap(new HashMap<>(windowProperties)));
        Protobuf logSourceMetricsTag = new AtProtobuf().tag(2).build();
        HashMap logSourceMetricsProperties = new HashMap<>();
        logSourceMetricsProperties.put(Protobuf.class, logSourceMetricsTag);
        logSourceMetricsField = new FieldKey("logSourceMetrics", Collections.unmodifiableMap(new HashMap<>(logSourceMetricsProperties)));
        Protobuf globalMetricsTag = new AtProtobuf().tag(3).build();
        HashMap globalMetricsProperties = new HashMap<>();
        globalMetricsProperties.put(Protobuf.class, globalMetricsTag);
        globalMetricsField = new FieldKey("globalMetrics", Collections.unmodifiableMap(new HashMap<>(globalMetricsProperties)));
        Protobuf appNamespaceTag = new AtProtobuf().tag(4).build();
        HashMap appNamespaceProperties = new HashMap<>();
        appNamespaceProperties.put(Protobuf.class, appNamespaceTag);
        appNamespaceField = new FieldKey("appNamespace", Collections.unmodifiableMap(new HashMap<>(appNamespaceProperties)));
    }

    @Override
    public final void encode(Object o, Object o2) throws IOException {
        // Both arguments are cast without checks, so any other types throw ClassCastException.
        ClientMetrics metricsSnapshot = (ClientMetrics) o;
        FieldWriter objectEncoderContext = (FieldWriter) o2;
        // Fields are written in tag order, from 1 to 4, each under its matching key.
        objectEncoderContext.writeObject(windowField, metricsSnapshot.getWindowInternal());
        objectEncoderContext.writeObject(logSourceMetricsField, metricsSnapshot.getLogSourceMetricsList());
        objectEncoderContext.writeObject(globalMetricsField, metricsSnapshot.getGlobalMetricsInternal());
        objectEncoderContext.writeObject(appNamespaceField, metricsSnapshot.getAppNamespace());
    }
}
