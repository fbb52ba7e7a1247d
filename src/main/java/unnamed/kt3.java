package unnamed;

/** A source of events; v holds its host. */
public final class kt3 {
    public Object v;
}
