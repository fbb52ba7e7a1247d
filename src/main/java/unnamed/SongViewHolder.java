/*
 * The views of one song row of the songs list.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SongViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView tagView;
    public TextView timeView;
    public ImageView artView;
    public ImageView menuView;

    public SongViewHolder(View itemView) {
        super(itemView);
    }
}
