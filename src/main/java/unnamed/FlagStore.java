package unnamed;

/**
 * The ad SDK's feature flags. No flag service is reachable here, so every flag reads as the
 * default its key carries.
 */
public final class FlagStore {
    public Object get(Object key) {
        return key;
    }
}
