package audio.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.reorder.ReorderListener;

/**
 * An adapter whose backing list ReorderCallback reorders while a row is dragged.
 */
public abstract class ReorderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ReorderListener {
    public List items;
}
