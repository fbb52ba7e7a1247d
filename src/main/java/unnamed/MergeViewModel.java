/*
 * Holds the merge panel's queue across view re-creation: the songs (MediaItem) in merge order.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class MergeViewModel extends ViewModel {
    public final ArrayList items = new ArrayList();
}
