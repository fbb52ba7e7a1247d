package unnamed;

/** A builder of a record held in u: c readies it for a write, d gives it. */
public final class by5 {
    public Object u;

    public by5(Object u) {
        this.u = u;
    }

    public void c() {
    }

    public Object d() {
        return u;
    }
}
