package unnamed;

/**
 * Audio editor command on one clip; kind 1 removes the clip.
 */
public final class ClipAction implements Observer {
    public final AudioClip clip;
    public final byte kind;

    public ClipAction(AudioClip clip, byte kind) {
        this.clip = clip;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        project.removeAsset(clip.title);
    }
}
