package unnamed;

/**
 * Sets a clip's speed curve (EditorViewModel.setSpeedCurve); the clip keeps the part of its source
 * it plays, so its length on the timeline follows the new speed. A null curve goes back to the
 * clip's constant speed.
 */
public final class SpeedEditAction implements EditAction {
    public final SpeedCurve curve;
    public final String clipId;
    public final boolean topology;

    public SpeedEditAction(SpeedCurve curve, String clipId, boolean topology) {
        this.curve = curve;
        this.clipId = clipId;
        this.topology = topology;
    }

    @Override
    public boolean onEditPair(Project current, Project merged) {
        Clip clip = current.findAsset(clipId);
        if (clip == null) {
            return false;
        }
        long sourceUs = Project.scaleUs(clip.durationMs * 1000L, clip.speed, clip.speedCurve);
        clip.speedCurve = curve;
        double timelineUs = curve != null ? sourceUs * curve.area : sourceUs / clip.speed;
        clip.durationMs = Math.max(100L, Math.round(timelineUs / 1000.0));
        return true;
    }
}
