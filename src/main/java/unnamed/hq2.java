package unnamed;

/** The flag read before message parsing. */
public final class hq2 {
    public static int a;
}
