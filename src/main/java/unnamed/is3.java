package unnamed;

/** The flag read before billing logging. */
public final class is3 {
    public static int a;
}
