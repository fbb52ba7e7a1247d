/*
 * Deferred editor action that, when applied to an AudioProject, turns its stored SelectionRange
 * into a recorded operation chosen by mode. Modes 0, 1 and the default each run a RangeTask with a
 * different code byte, and mode 2 calls cutRecorded directly. Modes 1 and default skip empty
 * ranges.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

public final class ScheduledRange implements Observer {

    public final byte mode;

    public final SelectionRange range;

    public ScheduledRange(SelectionRange range, byte mode) {
        this.mode = mode;
        this.range = range;
    }

    @Override
    public final void apply(final AudioProject manager) {
        final byte mode = this.mode;
        final SelectionRange range = this.range;
        // Any mode other than 0, 1 or 2 falls to the default branch.
        switch (mode) {
            case 0:
                // reading the static set makes sure AudioEditorViewModel is initialized
                HashSet<String> ids = AudioEditorViewModel.undoableActionIds;
                List<AudioClip> assetList = range.assets;
                long start = range.start;
                long end = range.end;
                manager.runRecorded(new RangeTask(manager, assetList, start, end, (byte) 1));
                break;
            case 1:
                HashSet<String> ids2 = AudioEditorViewModel.undoableActionIds;
                List<AudioClip> assets2 = range.assets;
                long start2 = range.start;
                // Only this branch passes the range length instead of the end as the fourth
                // RangeTask argument; a zero or negative length runs nothing.
                long length = range.getLength();
                if (length > 0) {
                    manager.runRecorded(new RangeTask(manager, assets2, start2, length, (byte) 0));
                }
                break;
            case 2:
                HashSet<String> ids3 = AudioEditorViewModel.undoableActionIds;
                manager.cutRecorded(range.assets, range.start, range.end, false);
                break;
            default:
                HashSet<String> ids4 = AudioEditorViewModel.undoableActionIds;
                List<AudioClip> assets3 = range.assets;
                long start3 = range.start;
                long end2 = range.end;
                // A range whose end is not past its start, such as start 500 and end 500, runs
                // nothing.
                if (end2 > start3) {
                    manager.runRecorded(new RangeTask(manager, assets3, start3, end2, (byte) 2));
                }
                break;
        }
    }
}
