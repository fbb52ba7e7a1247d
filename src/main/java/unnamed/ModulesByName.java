package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The modules by name, in a. */
public final class ModulesByName {
    public final Map<String, ConfigModuleEntry> a = new ConcurrentHashMap<>();
}
