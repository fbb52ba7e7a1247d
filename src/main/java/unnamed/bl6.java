package unnamed;

/** Holds the registered purchases callback, in c. */
public final class bl6 {
    public Object c;
}
