package unnamed;

/**
 * "Move clip to a new track" (the string AudioTimelineView's drop below the last row uses): moves
 * the clip to start at startUs on the named track, or on a new track when none is named.
 */
public final class TrackDeleteRequest implements Observer {
    public final long startUs;
    public final String clipId;
    public final String trackId;

    public TrackDeleteRequest(long startUs, String clipId, String trackId) {
        this.startUs = startUs;
        this.clipId = clipId;
        this.trackId = trackId;
    }

    @Override
    public final void apply(AudioProject project) {
        String target = trackId != null ? trackId : project.addSubLayer();
        project.moveAssetTo(startUs, clipId, target);
    }
}
