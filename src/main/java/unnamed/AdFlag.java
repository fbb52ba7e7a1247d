package unnamed;

/** A flag: its key and the value used when none is set. */
public final class AdFlag {
    public final String key;
    public final Object defaultValue;

    public AdFlag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
