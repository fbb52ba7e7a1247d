package unnamed;

/**
 * Audio editor command on one clip; kind 1 removes the clip, kind 3 moves it to a new track.
 */
public final class ClipAction implements Observer, EditAction {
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

    /**
     * Video editor: kind 4 moves the clip to start at timeUs, which here holds milliseconds (a drag
     * on the timeline); kind 5 splits it at timeUs, also milliseconds (the split tool divides the
     * playhead's microseconds by 1000), into two clips, the second starting further into the
     * source by the first part's source length. Clips with a speed curve are not split.
     */
    @Override
    public final boolean onEditPair(Project current, Project merged) throws org.json.JSONException {
        Clip target = current.findAsset(clipId);
        ClipGroup group = target != null ? current.findTrackOf(target) : null;
        if (group == null) {
            return false;
        }
        if (kind == 4) {
            target.beginMs = Math.max(0L, timeUs);
            return true;
        }
        long cut = timeUs - target.beginMs;
        if (kind != 5 || target.speedCurve != null || cut < 100L || target.durationMs - cut < 100L) {
            return false;
        }
        // A copy through the project JSON, as EditorViewModel.cloneClip makes it, with a new id.
        Project scratch = Project.create(16, 16);
        scratch.getFirstTrack().clips.add(target);
        Clip second = (Clip) Project.fromJsonString(scratch.toJsonString()).getFirstTrack().clips.get(0);
        second.id = Project.newUuid();
        second.beginMs = target.beginMs + cut;
        second.durationMs = target.durationMs - cut;
        second.cutFromMs = target.cutFromMs + Project.scaleUs(cut * 1000L, target.speed, null) / 1000L;
        second.transition = null;
        target.durationMs = cut;
        group.clips.add(group.clips.indexOf(target) + 1, second);
        return true;
    }
}
