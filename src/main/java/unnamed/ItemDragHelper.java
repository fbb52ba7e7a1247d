package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The drag of one list item: the selected holder, where it started and how far it moved. While the
 * item is held past an edge, RunnableTask2 kind 19 scrolls the list and moves the item over the
 * holder it now covers.
 */
public final class ItemDragHelper {
    public final RecyclerView recyclerView;
    public final ItemTouchHelper.Callback callback;
    public RecyclerView.ViewHolder selected;
    public float selectedStartX;
    public float selectedStartY;
    public float dx;
    public float dy;
    public long dragScrollStartTime = Long.MIN_VALUE;
    public Rect tmpRect;
    public final Runnable scrollRunnable = new RunnableTask2(this, (byte) 19);

    public ItemDragHelper(RecyclerView recyclerView, ItemTouchHelper.Callback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    /** Moves the dragged holder over the holder under its centre, when the callback allows it. */
    public void moveIfNecessary(RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.isLayoutRequested()) {
            return;
        }
        View itemView = viewHolder.itemView;
        float centerX = selectedStartX + dx + itemView.getWidth() / 2.0F;
        float centerY = selectedStartY + dy + itemView.getHeight() / 2.0F;
        View under = recyclerView.findChildViewUnder(centerX, centerY);
        if (under == null || under == itemView) {
            return;
        }
        RecyclerView.ViewHolder target = recyclerView.getChildViewHolder(under);
        if (target == null || !callback.canDropOver(recyclerView, viewHolder, target)) {
            return;
        }
        int from = viewHolder.getAbsoluteAdapterPosition();
        int to = target.getAbsoluteAdapterPosition();
        if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION
                && callback.onMove(recyclerView, viewHolder, target)) {
            callback.onMoved(recyclerView, viewHolder, from, target, to,
                    (int) (selectedStartX + dx), (int) (selectedStartY + dy));
        }
    }
}
