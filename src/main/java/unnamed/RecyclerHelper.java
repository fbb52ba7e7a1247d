/*
 * Item clicks for a RecyclerView: of(recyclerView) attaches one helper per view (kept in a view
 * tag) that reports a click or a long press on a row with the row's adapter position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHelper {

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(int position);
    }

    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    private final RecyclerView recyclerView;

    private RecyclerHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.recycler_helper, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    int position = RecyclerHelper.this.recyclerView.getChildAdapterPosition(v);
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClicked(position);
                    }
                });
                view.setOnLongClickListener(v -> {
                    int position = RecyclerHelper.this.recyclerView.getChildAdapterPosition(v);
                    return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                            && onItemLongClickListener.onItemLongClicked(position);
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /** The view's helper, attached on first use. */
    public static RecyclerHelper of(RecyclerView recyclerView) {
        Object helper = recyclerView.getTag(R.id.recycler_helper);
        return helper instanceof RecyclerHelper ? (RecyclerHelper) helper : new RecyclerHelper(recyclerView);
    }
}
