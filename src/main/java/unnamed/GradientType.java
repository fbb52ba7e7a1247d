package unnamed;

/** The limiter's presets: output ceiling (dBTP), release time (ms) and the chip label. */
public enum GradientType {
    SAFE(-1.0, 50.0, R.string.limiter_preset_safe),
    LOUD(-0.3, 20.0, R.string.limiter_preset_loud),
    SMOOTH(-2.0, 200.0, R.string.limiter_preset_smooth);

    public final double ceilingDbtp;
    public final double releaseMs;
    public final int chipId;

    GradientType(double ceilingDbtp, double releaseMs, int chipId) {
        this.ceilingDbtp = ceilingDbtp;
        this.releaseMs = releaseMs;
        this.chipId = chipId;
    }
}
