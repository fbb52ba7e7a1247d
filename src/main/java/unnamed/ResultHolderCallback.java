package unnamed;

/**
 * Audio editor commands that report the id of what they create in result[0]: splitting a clip at
 * a position (clip id first) gives the id of the right-hand part; adding a marker at a position
 * (position first) gives the marker's id.
 */
public final class ResultHolderCallback implements Observer {
    public final String[] result;
    public final String clipId;
    public final String label;
    public final long position;

    public ResultHolderCallback(String[] result, String clipId, long position) {
        this.result = result;
        this.clipId = clipId;
        this.label = null;
        this.position = position;
    }

    public ResultHolderCallback(String[] result, long position, String label) {
        this.result = result;
        this.clipId = null;
        this.label = label;
        this.position = position;
    }

    @Override
    public final void apply(AudioProject project) {
        if (clipId == null) {
            Marker marker = new Marker();
            marker.timeUs = position;
            marker.name = label;
            project.markers.add(marker);
            project.sortMarkersAndRegions();
            result[0] = marker.id;
            return;
        }
        AudioClip clip = project.findAsset(clipId);
        EditorState track = clip != null ? project.findSubLayerOf(clip) : null;
        if (track == null || position <= clip.timelineStart || position >= clip.getEndTime()) {
            return;
        }
        project.splitAssetsAt(track, position, false);
        for (AudioClip item : track.items) {
            if (item.timelineStart == position) {
                result[0] = item.title;
            }
        }
    }
}
