package unnamed;

/**
 * Combines several states into one; kind 3 combines constraint states: the first source that is
 * not met (a non-null value) gives the value, and null means every constraint is met.
 */
public final class SuspendFunction2 implements DataHolder {
    public final DataHolder[] sources;
    public final byte kind;

    public SuspendFunction2(DataHolder[] sources, byte kind) {
        this.sources = sources;
        this.kind = kind;
    }

    @Override
    public Object value() {
        for (DataHolder source : sources) {
            Object value = source.value();
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
