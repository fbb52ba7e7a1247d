package app.loader;

/**
 * Three optional references, looked up once and kept together, with an int of flags;
 * CoroutineGlobals keeps one with all three absent.
 */
public final class ImageLoader {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;

    public ImageLoader(Object first, Object second, Object third, int flags) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }
}
