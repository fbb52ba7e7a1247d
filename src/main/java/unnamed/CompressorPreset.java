package unnamed;

/** The compressor's presets (with automatic make-up gain) and their chip labels. */
public enum CompressorPreset {
    GENTLE(-18.0, 2.0, 6.0, 20.0, 200.0, R.string.compressor_preset_gentle),
    VOICE(-20.0, 3.0, 6.0, 5.0, 80.0, R.string.compressor_preset_voice),
    PUNCH(-14.0, 4.0, 3.0, 30.0, 100.0, R.string.compressor_preset_punch),
    HEAVY(-24.0, 8.0, 0.0, 2.0, 50.0, R.string.compressor_preset_heavy);

    public final double thresholdDb;
    public final double ratio;
    public final double kneeDb;
    public final double attackMs;
    public final double releaseMs;
    public final int labelResId;

    CompressorPreset(double thresholdDb, double ratio, double kneeDb, double attackMs, double releaseMs, int labelResId) {
        this.thresholdDb = thresholdDb;
        this.ratio = ratio;
        this.kneeDb = kneeDb;
        this.attackMs = attackMs;
        this.releaseMs = releaseMs;
        this.labelResId = labelResId;
    }
}
