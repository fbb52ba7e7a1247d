package unnamed;

/** A value that may be absent: getValue returns it (only when present), orNull returns it or null. */
public abstract class AbstractOptional {
    public abstract Object getValue();

    public abstract boolean isPresent();

    public abstract Object orNull();
}
