package unnamed;

/** A flag: its key and the value used when none is set. */
public final class ki3 {
    public final String key;
    public final Object defaultValue;

    public ki3(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
