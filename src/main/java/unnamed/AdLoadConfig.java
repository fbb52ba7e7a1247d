package unnamed;

/** The settings of one ad load: the request tag and the listeners registered for it. */
public final class AdLoadConfig {
    /** The listeners registered for one load. */
    public static final class Listeners {
        public final java.util.List<Object> listeners = new java.util.ArrayList<>();

        public synchronized void reset() {
            listeners.clear();
        }
    }

    public final String requestTag;
    public final Listeners listeners = new Listeners();

    public AdLoadConfig(String requestTag) {
        this.requestTag = requestTag;
    }
}
