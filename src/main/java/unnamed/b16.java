package unnamed;

/** An image entry: its data, type and kind. */
public final class b16 {
    public ox5 data;
    public String type;
    public int kind;

    public static by5 y() {
        return new by5(new b16());
    }

    public void A(ox5 data) {
        this.data = data;
    }

    public void z(String type) {
        this.type = type;
    }

    public void B(int kind) {
        this.kind = kind;
    }
}
