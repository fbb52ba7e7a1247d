package unnamed;

/** A view size. */
public final class z04 {
    public final int a;
    public final int b;
    public final int c;

    public z04(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
