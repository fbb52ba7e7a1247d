package unnamed;

/**
 * Which library version value a component reads from the context: 1 target SDK, 2 minimum SDK,
 * 3 device form factor, any other the installer package.
 */
public final class LibraryVersionKind {
    public final int type;

    public LibraryVersionKind(int type) {
        this.type = type;
    }
}
