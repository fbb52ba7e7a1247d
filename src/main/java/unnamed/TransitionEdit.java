package unnamed;

/** Gives a clip the transition of type (null: none) lasting durationMs. */
public final class TransitionEdit implements EditAction {
    public final long durationMs;
    public final String clipId;
    public final String type;

    public TransitionEdit(long durationMs, String clipId, String type) {
        this.durationMs = durationMs;
        this.clipId = clipId;
        this.type = type;
    }

    @Override
    public boolean onEditPair(Project current, Project merged) {
        Clip clip = current.findAsset(clipId);
        if (clip == null) {
            return false;
        }
        clip.transition = type == null ? null : new Transition(durationMs, type);
        return true;
    }
}
