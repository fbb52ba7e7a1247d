package unnamed;

/** The selection, trim mode and settings key a save was made from. */
public final class SavingPoint {
    public final double startSeconds;
    public final double endSeconds;
    public final int trimMode;
    public final String settingsKey;

    public SavingPoint(double startSeconds, double endSeconds, int trimMode, String settingsKey) {
        this.startSeconds = startSeconds;
        this.endSeconds = endSeconds;
        this.trimMode = trimMode;
        this.settingsKey = settingsKey;
    }
}
