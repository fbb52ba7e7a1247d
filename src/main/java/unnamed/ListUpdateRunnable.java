/*
 * Hands a list from a background load to its screen on the UI thread. Kind 7: the first, full
 * listing of the files tab (MediaLoaderTask mode 1), shown while the audio-only listing runs;
 * last tells whether it is the load's last list.
 */
package unnamed;

import java.util.ArrayList;

public final class ListUpdateRunnable implements Runnable {
    public final byte kind;
    public final Object task;
    public final ArrayList items;
    public final boolean last;

    public ListUpdateRunnable(byte kind, Object task, ArrayList items, boolean last) {
        this.kind = kind;
        this.task = task;
        this.items = items;
        this.last = last;
    }

    @Override
    public void run() {
        MediaLoaderTask loader = (MediaLoaderTask) task;
        if (kind == 7 && !loader.cancelled.get()) {
            ((FileListFragment) loader.target).setItems(items);
        }
    }
}
