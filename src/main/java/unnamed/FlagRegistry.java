package unnamed;

/** Registry of the process-stable flags; lock guards their first read. */
public final class FlagRegistry {
    public static final Object lock = new Object();
}
