package unnamed;

/** The entry of a module in the module map. */
public final class bh6 {
    public ci6 a;
}
