package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** A config-update callback: a is told when an update changed a module, b holds the listeners. */
public final class ConfigUpdateCallback {
    public Notifier a;
    public Listeners b;

    public interface Notifier {
        void a();
    }

    public static final class Listeners {
        public final CopyOnWriteArrayList<ConfigUpdateListener> f = new CopyOnWriteArrayList<>();
    }
}
