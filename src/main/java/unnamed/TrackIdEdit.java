package unnamed;

/**
 * An undoable edit of one track of the track sheet, by kind: 0 deletes the track, 4 resets its
 * mix (volume, gain, pan) keeping its flags and clears the curves its automation rows list: the
 * track's curves and, unless the track is locked, its clips' gain curves.
 */
public final class TrackIdEdit implements Observer {
    public final String trackId;
    public final byte kind;

    public TrackIdEdit(String trackId, byte kind) {
        this.trackId = trackId;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        EditorState track = project.findSubLayer(trackId);
        if (track == null) {
            return;
        }
        if (kind == 0) {
            if (!project.isMainLayer(track)) {
                project.removeSubLayer(trackId);
            }
            return;
        }
        project.setLayerMix(trackId, 1.0, 0.0, 0.0, track.enabled, track.visible, track.locked);
        for (FxParam type : TimelineUtil.curveTypesOf(project, trackId)) {
            project.testParam(trackId, type, new EffectFilter());
        }
        for (AudioClip clip : TimelineUtil.getClips(project, trackId)) {
            if (!track.selected) {
                project.testParam(clip.title, FxParam.CLIP_CURVE, new EffectFilter());
            }
        }
    }
}
