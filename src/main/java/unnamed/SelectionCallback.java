package unnamed;

import java.util.List;

/**
 * Audio editor command that moves the selected clips by a time shift and a number of rows; when
 * the project refuses the move, failed[0] tells the timeline so it can say why.
 */
public final class SelectionCallback implements Observer {
    public final boolean[] failed;
    public final List clipIds;
    public final long deltaUs;
    public final int rowDelta;

    public SelectionCallback(boolean[] failed, List clipIds, long deltaUs, int rowDelta) {
        this.failed = failed;
        this.clipIds = clipIds;
        this.deltaUs = deltaUs;
        this.rowDelta = rowDelta;
    }

    @Override
    public final void apply(AudioProject project) {
        if (!project.moveAssets(clipIds, deltaUs, rowDelta)) {
            failed[0] = true;
        }
    }
}
