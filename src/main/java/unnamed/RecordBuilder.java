package unnamed;

/** A builder of a record held in u: c readies it for a write, d gives it. */
public final class RecordBuilder {
    public Object u;

    public RecordBuilder(Object u) {
        this.u = u;
    }

    public void c() {
    }

    public Object d() {
        return u;
    }
}
