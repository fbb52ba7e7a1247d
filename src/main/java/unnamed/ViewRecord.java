package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The animation infos kept for one list item between layout passes: flags says which are set (1
 * disappeared, 4 pre-layout, 8 post-layout). Records are pooled.
 */
public final class ViewRecord {
    public static final Pools.SimplePool<ViewRecord> POOL = new Pools.SimplePool<>(20);

    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
    public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

    public static ViewRecord obtain() {
        ViewRecord record = POOL.acquire();
        return record != null ? record : new ViewRecord();
    }
}
