package unnamed;

import java.util.List;

/**
 * Brings each clip to the common level: clip i, measured at levels[i], gets the gain offset that
 * takes it to the average of the measured levels.
 */
public final class LevelUpdate implements Observer {
    public final List clipIds;
    public final double[] levels;
    public final double average;

    public LevelUpdate(List clipIds, double[] levels, double average) {
        this.clipIds = clipIds;
        this.levels = levels;
        this.average = average;
    }

    @Override
    public void apply(AudioProject project) {
        for (int i = 0; i < clipIds.size() && i < levels.length; i++) {
            AudioEditorViewModel.normalizeClipGain(project, (String) clipIds.get(i), levels[i], average);
        }
    }
}
