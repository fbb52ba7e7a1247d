package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class ClientMetricsEncoder2 implements ValueEncoder {
    public static final ClientMetricsEncoder2 INSTANCE = new ClientMetricsEncoder2();
    public static final EncodedField windowField;
    public static final EncodedField logSourceMetricsField;
    public static final EncodedField globalMetricsField;
    public static final EncodedField appNamespaceField;

    static {
        FieldPropertyValue windowTag = new FieldPropertyValue(1);
        HashMap windowProperties = new HashMap<>();
        windowProperties.put(FieldProperty.class, windowTag);
        windowField = new EncodedField("window", Collections.unmodifiableMap(new HashMap<>(windowProperties)));
        FieldPropertyValue logSourceMetricsTag = new FieldPropertyValue(2);
        HashMap logSourceMetricsProperties = new HashMap<>();
        logSourceMetricsProperties.put(FieldProperty.class, logSourceMetricsTag);
        logSourceMetricsField = new EncodedField("logSourceMetrics", Collections.unmodifiableMap(new HashMap<>(logSourceMetricsProperties)));
        FieldPropertyValue globalMetricsTag = new FieldPropertyValue(3);
        HashMap globalMetricsProperties = new HashMap<>();
        globalMetricsProperties.put(FieldProperty.class, globalMetricsTag);
        globalMetricsField = new EncodedField("globalMetrics", Collections.unmodifiableMap(new HashMap<>(globalMetricsProperties)));
        FieldPropertyValue appNamespaceTag = new FieldPropertyValue(4);
        HashMap appNamespaceProperties = new HashMap<>();
        appNamespaceProperties.put(FieldProperty.class, appNamespaceTag);
        appNamespaceField = new EncodedField("appNamespace", Collections.unmodifiableMap(new HashMap<>(appNamespaceProperties)));
    }

    @Override
    public final void encode(Object o, Object o2) throws IOException {
        MetricsSnapshot metricsSnapshot = (MetricsSnapshot) o;
        FieldWriter objectEncoderContext = (FieldWriter) o2;
        objectEncoderContext.writeObject(windowField, metricsSnapshot.window);
        objectEncoderContext.writeObject(logSourceMetricsField, metricsSnapshot.logSourceMetrics);
        objectEncoderContext.writeObject(globalMetricsField, metricsSnapshot.globalMetrics);
        objectEncoderContext.writeObject(appNamespaceField, metricsSnapshot.appNamespace);
    }
}
