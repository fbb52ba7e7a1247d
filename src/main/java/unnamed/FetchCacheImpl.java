package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics user properties sent with a config fetch; analytics records nothing here, so
 * there are none.
 */
public final class FetchCacheImpl implements FetchCache {
    public final Sdk sdk = new Sdk();
    /** The events logged through this connector, each name with its parameters. */
    public final java.util.List<android.util.Pair<String, android.os.Bundle>> events = new java.util.ArrayList<>();

    public synchronized void logEvent(String name, android.os.Bundle params) {
        events.add(android.util.Pair.create(name, params));
    }

    public static final class Sdk {
        public final Client client = new Client();
    }

    public static final class Client {
        public Map getProperties(String origin, String prefix, boolean includeInternal) {
            return new HashMap();
        }
    }
}
