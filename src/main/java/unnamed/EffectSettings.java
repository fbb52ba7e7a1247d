package unnamed;

/**
 * The level edit of a gain sheet: kind 1 sets a clip's linear gain, gain in dB and pan; kind 0
 * sets a track's volume (scale), gain in dB (minValue) and pan (maxValue).
 */
public final class EffectSettings implements Observer {
    public final String id;
    public final double gain;
    public final double gainDb;
    public final double pan;
    public final byte kind;

    public EffectSettings(String id, double gain, double gainDb, double pan, byte kind) {
        this.id = id;
        this.gain = gain;
        this.gainDb = gainDb;
        this.pan = pan;
        this.kind = kind;
    }

    @Override
    public void apply(AudioProject project) {
        if (kind == 1) {
            AudioClip clip = project.findAsset(id);
            if (clip != null) {
                project.setVolumeData(id, gain, gainDb, pan, clip.silenced);
            }
            return;
        }
        EditorState track = project.findSubLayer(id);
        if (track != null) {
            track.scale = gain;
            track.minValue = gainDb;
            track.maxValue = pan;
        }
    }
}
