package unnamed;

/**
 * Moves a clip of the video project's main track to another place in that track (kind 2, from a
 * drag on TimelineView), then lays the track out again back to back.
 */
public final class ClipMoveAction implements EditAction {
    public final String clipId;
    public final int index;
    public final byte kind;

    public ClipMoveAction(String clipId, int index, byte kind) {
        this.clipId = clipId;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public boolean onEditPair(Project current, Project merged) {
        ClipGroup track = current.getFirstTrack();
        Clip clip = current.findAsset(clipId);
        int from = clip != null ? track.clips.indexOf(clip) : -1;
        if (from < 0) {
            return false;
        }
        track.clips.remove(from);
        track.clips.add(Math.max(0, Math.min(index, track.clips.size())), clip);
        Project.clampTransitions(track);
        return from != index;
    }
}
