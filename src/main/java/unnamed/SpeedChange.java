package unnamed;

/** An edit that sets one clip's playback speed; the clip is found by its asset id. */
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
        if (clip != null) {
            clip.speed = speed;
        }
    }
}
