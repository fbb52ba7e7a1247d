package unnamed;

/**
 * An undoable edit of one track's flag, run through AudioEditorViewModel.runCommand. Kind 4 sets
 * the track's mute, which a track keeps in its enabled flag (AudioTimelineView.isTrackAudible).
 */
public final class TrackAction implements Observer {
    public final String trackId;
    public final boolean value;
    public final byte kind;

    public TrackAction(String trackId, boolean value, byte kind) {
        this.trackId = trackId;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void apply(AudioProject project) {
        EditorState track = project.findSubLayer(trackId);
        if (track == null) {
            return;
        }
        switch (kind) {
            case 4:
                track.enabled = value;
                break;
        }
    }
}
