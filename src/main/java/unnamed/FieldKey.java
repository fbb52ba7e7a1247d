package unnamed;

import java.util.Collections;
import java.util.Map;

/** Names a field an encoder writes, with its properties keyed by annotation class (e.g. the proto tag). */
public final class FieldKey {
    public final String name;
    public final Map properties;

    public FieldKey(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldKey of(String name) {
        return new FieldKey(name, Collections.emptyMap());
    }
}
