package unnamed;

/** The tag read before reporting an event. */
public final class bx4 {
    public static String a;
}
