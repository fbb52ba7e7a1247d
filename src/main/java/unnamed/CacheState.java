package unnamed;

/**
 * The consent cache, of which a snapshot is taken when components are built.
 */
public class CacheState {
    /** Receives the web messages addressed to this state (a WebMessageHandler). */
    public Object handler;

    public CacheSnapshot snapshot() {
        return new CacheSnapshot();
    }
}
