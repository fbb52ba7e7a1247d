package unnamed;

/** Holds a tagging interface, in c. */
public final class zd3 {
    public Object c;
}
