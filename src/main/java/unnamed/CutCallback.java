package unnamed;

import java.util.List;

/**
 * Audio editor command that pastes the clipboard snapshot on a track at a position; the new clip
 * ids go into pasted and the snapshot's fit into stats.
 */
public final class CutCallback implements Observer {
    public final List pasted;
    public final Transition clipboard;
    public final String trackId;
    public final long position;
    public final long[] stats;

    public CutCallback(List pasted, Transition clipboard, String trackId, long position, long[] stats) {
        this.pasted = pasted;
        this.clipboard = clipboard;
        this.trackId = trackId;
        this.position = position;
        this.stats = stats;
    }

    @Override
    public final void apply(AudioProject project) {
        pasted.clear();
        pasted.addAll(project.pasteSnapshot(clipboard, trackId, position, stats));
    }
}
