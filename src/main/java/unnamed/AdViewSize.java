package unnamed;

/** A view size. */
public final class AdViewSize {
    public final int a;
    public final int b;
    public final int c;

    public AdViewSize(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
