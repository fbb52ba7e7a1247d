/*
 * Adds a named region to an AudioProject, clamped to the project length, and writes the new
 * region's id into outputs[0]. When the project is shorter than 10000, no region is added and null
 * is written.
 */
package unnamed;

import java.util.HashSet;

public final class ClipRangeTask implements Observer {
    public final String[] outputs;
    public final long startUs;
    public final long endUs;
    public final String path;

    public ClipRangeTask(String[] names, long t1, long t2, String text) {
        this.outputs = names;
        this.startUs = t1;
        this.endUs = t2;
        this.path = text;
    }

    @Override
    public final void apply(AudioProject audioProject) {
        HashSet hashSet = AudioEditorViewModel.undoableActionIds;
        long totalLength = audioProject.totalLength();
        String regionName = null;
        if (totalLength >= 10000) {
            Region region = new Region();
            long t1 = this.startUs;
            long t2 = this.endUs;
            // The start is the earlier bound, limited so that 10000 still fits before the end, and
            // the end is at least start plus 10000. For example, total 50000 with t1 45000 and t2
            // 48000 gives a start of min(40000, 45000) = 40000 and an end of max(50000, 48000) =
            // 50000.
            long times = Math.max(0L, Math.min(totalLength - 10000, Math.min(t1, t2)));
            region.fromUs = times;
            region.toUs = Math.max(times + 10000, Math.min(totalLength, Math.max(t1, t2)));
            region.name = AudioProject.truncateText(this.path);
            audioProject.regions.add(region);
            audioProject.sortMarkersAndRegions();
            regionName = region.id;
        }
        this.outputs[0] = regionName;
    }
}
