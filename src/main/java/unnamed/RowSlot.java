/*
 * Plain mutable holder pairing a RecyclerView view holder with four int fields. It has no behavior
 * of its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RowSlot {
    public RecyclerView.ViewHolder holder;
    public int firstIndex;
    public int lastIndex;
    public int count;
    public int flags;
}
