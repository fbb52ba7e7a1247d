package unnamed;

import java.util.List;

/**
 * Audio editor command that removes the listed clips (the cut after they were copied).
 */
public final class ClipListAction implements Observer {
    public final List clipIds;
    public final byte kind;

    public ClipListAction(List clipIds, byte kind) {
        this.clipIds = clipIds;
        this.kind = kind;
    }

    @Override
    public final void apply(AudioProject project) {
        for (Object id : clipIds) {
            project.removeAsset((String) id);
        }
    }
}
