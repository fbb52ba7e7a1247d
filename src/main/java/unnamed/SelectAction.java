package unnamed;

/**
 * Audio editor command chosen by kind: kind 3 reverses (enabled) or un-reverses one clip, kind 1
 * marks one track as selected (linked) or not, every other kind locks (enabled) or unlocks one track.
 */
public final class SelectAction implements Observer {
    public final String trackId;
    public final boolean enabled;
    public final byte kind;

    public SelectAction(String trackId, boolean enabled, byte kind) {
        this.trackId = trackId;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        if (kind == 3) {
            AudioClip clip = project.findAsset(trackId);
            if (clip != null) {
                clip.reversed = enabled;
            }
            return;
        }
        EditorState track = project.findSubLayer(trackId);
        if (track != null && kind == 1) {
            track.selected = enabled;
        } else if (track != null) {
            track.locked = enabled;
        }
    }
}
