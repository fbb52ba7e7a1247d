package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A config module: d tells whether it holds cached state, a is that state, g the store it reads
 * and f counts the states cleared. h maps module names to their entries.
 */
public final class ConfigModule {
    public static final ModulesByName h = new ModulesByName();
    public boolean d;
    public ModuleCachedState a;
    public Store g;
    public final Counter f = new Counter();

    public interface Store {
        boolean C();
    }

    public static final class Counter {
        public final Object u = new AtomicInteger();
    }
}
