package unnamed;

/**
 * Audio editor command that locks (enabled) or unlocks one track.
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
        EditorState track = project.findSubLayer(trackId);
        if (track != null) {
            track.locked = enabled;
        }
    }
}
