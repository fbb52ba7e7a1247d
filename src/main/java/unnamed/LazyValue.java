package unnamed;

/** Holds a value made once, when its holder was made. */
public final class LazyValue {
    public final Object value;

    public LazyValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
