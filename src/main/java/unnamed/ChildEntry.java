package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row's holder; view is the row's item view. */
public abstract class ChildEntry extends RecyclerView.ViewHolder {
    public final View view;

    public ChildEntry(View itemView) {
        super(itemView);
        this.view = itemView;
    }
}
