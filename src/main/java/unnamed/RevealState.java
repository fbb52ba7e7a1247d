package unnamed;

/** Where a reveal starts and how far it spreads. */
public final class RevealState {
    public final float centerX;
    public final float centerY;
    public final float radius;

    public RevealState(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }
}
