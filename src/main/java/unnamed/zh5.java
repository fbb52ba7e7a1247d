package unnamed;

/** An item converted for a queue. */
public final class zh5 {
    public final mf4 item;

    public zh5(mf4 item) {
        this.item = item;
    }
}
