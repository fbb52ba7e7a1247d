package unnamed;

/** The speed curves offered ready-made in the video editor's speed sheet. */
public enum SpeedPreset {
    MONTAGE(new double[] {0, 0.3, 0.45, 0.6, 1}, new double[] {1, 1, 0.3, 1, 1}),
    HERO(new double[] {0, 0.35, 0.5, 0.65, 1}, new double[] {1.5, 1.5, 0.2, 1.5, 1.5}),
    BULLET(new double[] {0, 0.4, 0.5, 0.6, 1}, new double[] {2, 2, 0.1, 2, 2}),
    JUMP_CUT(new double[] {0, 0.45, 0.55, 1}, new double[] {1, 1, 8, 1}),
    FLASH_IN(new double[] {0, 0.3, 1}, new double[] {5, 1, 1}),
    FLASH_OUT(new double[] {0, 0.7, 1}, new double[] {1, 1, 5}),
    RAMP_UP(new double[] {0, 1}, new double[] {0.5, 3}),
    RAMP_DOWN(new double[] {0, 1}, new double[] {3, 0.5}),
    SLOW_MIDDLE(new double[] {0, 0.5, 1}, new double[] {2, 0.4, 2}),
    FAST_MIDDLE(new double[] {0, 0.5, 1}, new double[] {0.6, 3, 0.6});

    private final double[] positions;
    private final double[] speeds;

    SpeedPreset(double[] positions, double[] speeds) {
        this.positions = positions;
        this.speeds = speeds;
    }

    /** The preset's curve. */
    public SpeedCurve curve() {
        return SpeedCurve.create(positions, speeds);
    }
}
