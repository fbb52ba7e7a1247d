package unnamed;

/** Timeline gain drag (kind 0): sets one clip's volume, keeping its gain, pan and mute. */
public final class VolumeRequest implements Observer {
    public final String clipId;
    public final double volume;
    public final byte kind;

    public VolumeRequest(String clipId, double volume, byte kind) {
        this.clipId = clipId;
        this.volume = volume;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        AudioClip clip = project.findAsset(clipId);
        if (clip != null) {
            project.setVolumeData(clipId, volume, clip.gainDb, clip.pan, clip.silenced);
        }
    }
}
