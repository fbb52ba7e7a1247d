package unnamed;

/**
 * An editor command on one item named by id; kind 4 (audio editor) inserts a one-second pause
 * before the clip, moving it and the clips after it on its track.
 */
public final class AssetAction implements Observer {
    public final String id;
    public final byte kind;

    public AssetAction(String id, byte kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        AudioClip clip = project.findAsset(id);
        EditorState track = clip != null ? project.findSubLayerOf(clip) : null;
        if (track != null) {
            AudioProject.shiftAssetsAfter(track, clip.timelineStart, 1000000L);
        }
    }
}
