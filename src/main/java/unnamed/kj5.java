package unnamed;

/** The client-info manager; f gives the shared one. */
public final class kj5 {
    private static final kj5 instance = new kj5();

    public static kj5 f() {
        return instance;
    }
}
