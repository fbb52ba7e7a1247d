/*
 * The views of one song row of the songs list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

    /** Inflates a song row (layout 0x7f0c00e4) under the parent and binds its views. */
    public static SongViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493092, parent, false);
        SongViewHolder holder = new SongViewHolder(view);
        holder.titleView = (TextView) view.findViewById(2131296514);
        holder.subtitleView = (TextView) view.findViewById(2131296512);
        holder.tagView = (TextView) view.findViewById(2131296485);
        holder.timeView = (TextView) view.findViewById(2131296511);
        holder.artView = (ImageView) view.findViewById(2131296513);
        holder.menuView = (ImageView) view.findViewById(2131296506);
        return holder;
    }
}
