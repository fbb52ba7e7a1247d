/*
 * Holds a RecyclerView row's title, subtitle and icon views for an adapter to fill; the
 * constructor leaves all three null.
 */
package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder extends RecyclerView.ViewHolder {
    public TextView subtitleView;

    public ImageView iconView;

    public TextView titleView;

    public ListItemHolder(View view) {
        super(view);
    }
}
