package unnamed;

/** The edit that gives an overlay clip its final transform when a transform gesture ends. */
public final class TransformCommit implements EditAction {
    public final String clipId;
    public final AssetTransform transform;
    public final byte kind;

    public TransformCommit(String clipId, AssetTransform transform, byte kind) {
        this.clipId = clipId;
        this.transform = transform;
        this.kind = kind;
    }

    @Override
    public boolean onEditPair(Project current, Project merged) {
        Clip clip = current.findAsset(clipId);
        if (clip == null) {
            return false;
        }
        clip.transform = transform.copy();
        return true;
    }
}
