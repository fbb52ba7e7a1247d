/*
 * Listens to a RecyclerView adapter and, on every change notification it overrides, calls clear()
 * on the q field of the FastScrollRecyclerView it was built with. Full changes, range changes with
 * or without payload, inserts, moves and removes are all handled the same way. Positions and
 * counts are ignored, and the whole of q is cleared each time.
 */
package app.fastscroll;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Set once in the constructor and read by clearCache; if it is null, the first notification
     * throws NullPointerException.
     */
    public final FastScrollRecyclerView fastScroller;

    public AdapterChangeObserver(FastScrollRecyclerView fastScroller) {
        super();
        this.fastScroller = fastScroller;
    }

    // Any adapter change invalidates the cached values of the recycler view
    public final void clearCache() {
        this.fastScroller.q.clear();
    }

    @Override
    public final void onChanged() {
        clearCache();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        clearCache();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        clearCache();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        clearCache();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        clearCache();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        clearCache();
    }
}
