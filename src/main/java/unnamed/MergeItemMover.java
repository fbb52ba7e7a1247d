/*
 * Drag-to-reorder for the merge panel: a long press lifts a row and moving it up or down swaps it
 * through the queue.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

public final class MergeItemMover extends ItemTouchHelper.Callback {
    public final MergeListAdapter adapter;

    public MergeItemMover(MergeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int a = from.getBindingAdapterPosition();
        int b = to.getBindingAdapterPosition();
        if (a < b) {
            for (int i = a; i < b; i++) Collections.swap(adapter.items, i, i + 1);
        } else {
            for (int i = a; i > b; i--) Collections.swap(adapter.items, i, i - 1);
        }
        adapter.notifyItemMoved(a, b);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
