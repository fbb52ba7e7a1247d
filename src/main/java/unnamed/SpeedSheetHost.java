package unnamed;

/**
 * Applies the speed sheet's choice to its clip through the editor's view model, as one undo step
 * per run of changes (EditorViewModel.setSpeedCurve).
 */
public final class SpeedSheetHost {
    public final EditorViewModel viewModel;
    public final String clipId;

    public SpeedSheetHost(EditorViewModel viewModel, String clipId) {
        this.viewModel = viewModel;
        this.clipId = clipId;
    }

    /**
     * Sets curve on the clip; null goes back to its constant speed. With keepLength a preset
     * (mode 0) is scaled so that the clip keeps its length on the timeline.
     */
    public void applySpeedCurve(SpeedCurve curve, int mode, boolean keepLength) {
        SpeedCurve applied = curve;
        if (curve != null && mode == 0 && keepLength) {
            Project project = (Project) viewModel.projectState.getValue();
            Clip clip = project != null ? project.findAsset(clipId) : null;
            if (clip != null && clip.durationMs > 0) {
                long sourceUs = Project.scaleUs(clip.durationMs * 1000L, clip.speed, clip.speedCurve);
                double targetArea = clip.durationMs * 1000.0 / Math.max(1L, sourceUs);
                applied = curve.scaledSpeeds(curve.area / targetArea);
            }
        }
        viewModel.setSpeedCurve(applied, clipId, true);
    }
}
