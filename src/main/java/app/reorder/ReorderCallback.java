/*
 * Handles drag-to-reorder for a RecyclerView through ItemTouchHelper, allowing vertical drags
 * only. Each onMove swaps the two items in the ReorderAdapter's list and notifies the move.
 * clearView resets both positions to -1 when the drag ends. Long-press dragging is off, so a drag
 * has to be started elsewhere, for example with ItemTouchHelper.startDrag.
 */
package app.reorder;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import audio.list.ReorderAdapter;

public final class ReorderCallback extends ItemTouchHelper.Callback {
    /**
     * -1 means no drag is in progress. For example, dragging item 2 down two rows calls
     * onMove(2,3) and then onMove(3,4), leaving fromPosition 2 and toPosition 4.
     */
    public int fromPosition = -1;
    public int toPosition = -1;
    public final ReorderListener adapter;

    public ReorderCallback(ReorderListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        toPosition = -1;
        fromPosition = -1;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so no swipe direction is offered.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        if (fromPosition == -1) {
            fromPosition = fromPos;
        }
        toPosition = toPos;
        // Assumes the listener is a ReorderAdapter; any other implementation throws
        // ClassCastException.
        ReorderAdapter reorderAdapter = (ReorderAdapter) adapter;
        Collections.swap(reorderAdapter.items, fromPos, toPos);
        reorderAdapter.notifyItemMoved(fromPos, toPos);

        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.getAdapterPosition();
    }
}
