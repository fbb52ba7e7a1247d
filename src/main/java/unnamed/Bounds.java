package unnamed;

/** The allowed range of a numeric field and the number of decimals it is shown and typed with. */
public final class Bounds {
    public final double min;
    public final double max;
    public final byte decimals;

    public Bounds(double min, double max, byte decimals) {
        this.min = min;
        this.max = max;
        this.decimals = decimals;
    }
}
