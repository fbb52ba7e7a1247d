package unnamed;

/**
 * Audio editor command on one clip; kind 1 removes the clip, kind 3 moves it to a new track.
 */
public final class ClipAction implements Observer {
    public final AudioClip clip;
    public final byte kind;

    public final long timeUs;
    public final String clipId;

    public ClipAction(AudioClip clip, byte kind) {
        this.clip = clip;
        this.kind = kind;
        this.timeUs = 0L;
        this.clipId = null;
    }

    public ClipAction(byte kind, long timeUs, String clipId) {
        this.clip = null;
        this.kind = kind;
        this.timeUs = timeUs;
        this.clipId = clipId;
    }

    @Override
    public final void apply(AudioProject project) {
        switch (kind) {
            case 3:
                // Kind 3 moves the clip to a new track at the given start.
                project.moveAssetTo(timeUs, clipId, project.addSubLayer());
                return;
            default:
                project.removeAsset(clip.title);
        }
    }
}
