package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The silence sheet's edit on one clip's track: the silent ranges (timeline µs, ascending) are
 * split off as their own clips (separate), cut out with the rest of the track moving up (cut), or
 * kept but played four times as fast (speed up).
 */
public final class SilenceCommand implements Observer {
    public static final double SPEED_UP = 4.0;

    public final String clipId;
    public final ArrayList<long[]> ranges;
    /** False only for separate: the ranges leave the track (cut) or shrink (speed up). */
    public final boolean remove;
    public final boolean speedUp;

    public SilenceCommand(String clipId, ArrayList<long[]> ranges, boolean remove, boolean speedUp) {
        this.clipId = clipId;
        this.ranges = new ArrayList<>(ranges);
        this.remove = remove;
        this.speedUp = speedUp;
    }

    @Override
    public void apply(AudioProject project) {
        AudioClip clip = project.findAsset(clipId);
        EditorState layer = clip != null ? project.findSubLayerOf(clip) : null;
        if (layer == null) {
            return;
        }
        List<String> layerIds = Collections.singletonList(layer.sessionId);
        // From the last range back, so the earlier ranges keep their times when the track moves.
        for (int i = ranges.size() - 1; i >= 0; i--) {
            long from = ranges.get(i)[0];
            long to = ranges.get(i)[1];
            if (!remove) {
                project.splitAssetsAt(layer, from, false);
                project.splitAssetsAt(layer, to, false);
            } else if (!speedUp) {
                project.cutRange(layerIds, from, to, true);
            } else {
                project.splitAssetsAt(layer, from, true);
                project.splitAssetsAt(layer, to, true);
                long shortened = Math.round((to - from) / SPEED_UP);
                for (AudioClip piece : layer.items) {
                    if (piece.timelineStart == from && piece.getEndTime() == to) {
                        piece.speed *= SPEED_UP;
                        piece.length = shortened;
                        break;
                    }
                }
                project.cutRange(layerIds, from + shortened, to, true);
            }
        }
    }
}
