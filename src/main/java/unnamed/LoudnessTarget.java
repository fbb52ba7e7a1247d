package unnamed;

/** The clean-up sheet's gain targets: the level (LUFS) a clip is brought to, and the chip label. */
public enum LoudnessTarget {
    QUIET(-20.0, R.string.cleanup_target_quiet),
    NORMAL(-16.0, R.string.cleanup_target_normal),
    LOUD(-12.0, R.string.cleanup_target_loud);

    public final double targetLufs;
    public final int labelResId;

    LoudnessTarget(double targetLufs, int labelResId) {
        this.targetLufs = targetLufs;
        this.labelResId = labelResId;
    }
}
