/*
 * Enumerates three reverb presets, each pairing a display-name string resource with density,
 * damping, wetness and a delay in milliseconds; density, damping and delay rise from ROOM to
 * CATHEDRAL while wetness falls.
 */
package unnamed;

public enum AcousticSpace {
    ROOM(R.string.spatial_preset_room, 0.3d, 0.4d, 0.6d, 5.0d),
    HALL(R.string.spatial_preset_hall, 0.7d, 0.9d, 0.4d, 20.0d),
    CATHEDRAL(R.string.spatial_preset_cathedral, 1.0d, 1.0d, 0.3d, 40.0d);

    public final int nameResId;
    public final double density;
    public final double damping;
    public final double wetness;
    public final double delayMs;

    AcousticSpace(int nameResId, double density, double damping, double wetness, double delayMs) {
        this.nameResId = nameResId;
        this.density = density;
        this.damping = damping;
        this.wetness = wetness;
        this.delayMs = delayMs;
    }
}
