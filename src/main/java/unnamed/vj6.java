package unnamed;

/** A load status; b is its code. */
public final class vj6 {
    public int b;
}
