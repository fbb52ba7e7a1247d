/*
 * An edit step that restores a clip's saved trim values and speed curve, then clamps or re-sorts
 * its track. apply finds the clip by path and does nothing when none matches. It always returns
 * false.
 */
package unnamed;

public final class SegmentUpdate implements EditCallback {
    public final String path;
    public final long startUs;
    public final long endUs;
    public final long fadeUs;
    public final SpeedCurve effect;

    /**
     * The values are stored as given; apply copies them unscaled into beginMs, durationMs and
     * cutFromMs.
     */
    public SegmentUpdate(String path, long startUs, long endUs, long fadeUs, SpeedCurve effect) {
        this.path = path;
        this.startUs = startUs;
        this.endUs = endUs;
        this.fadeUs = fadeUs;
        this.effect = effect;
    }

    @Override
    public final boolean apply(Project project) {
        Clip clip = project.findAsset(path);
        if (clip != null) {
            // The trim as the clip held it before the drag: start, length and source start.
            clip.beginMs = this.startUs;
            clip.durationMs = this.endUs;
            clip.cutFromMs = this.fadeUs;
            clip.speedCurve = this.effect;
            ClipGroup group = project.findTrackOf(clip);
            JsonPayload layer = project.findLayerOf(clip);
            // A missing layer or a nonzero retryCount skips clamping, so the track is sorted with
            // code 8 instead. With no track, neither step runs.
            boolean unclamped = layer == null || layer.retryCount != 0;
            byte sortCode;
            if (group != null && !unclamped) {
                Project.clampTransitions(group);
            } else if (group != null) {
                sortCode = 8;
                group.clips.sort(new SortComparator(sortCode));
            }
        }
        return false;
    }
}
