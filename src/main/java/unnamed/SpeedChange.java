package unnamed;

/**
 * An edit of one clip's speed settings, the clip found by its asset id: kind 1 sets the playback
 * speed, kind 0 the preset code of the speed sheet's chips (repeatCount).
 */
public final class SpeedChange implements Observer {
    public final String assetId;
    public final double speed;
    public final byte kind;

    public SpeedChange(String assetId, double speed, byte kind) {
        this.assetId = assetId;
        this.speed = speed;
        this.kind = kind;
    }

    @Override
    public void apply(AudioProject project) {
        AudioClip clip = project.findAsset(assetId);
        if (clip == null) {
            return;
        }
        if (kind == 0) {
            clip.repeatCount = (int) speed;
        } else {
            clip.speed = speed;
        }
    }
}
