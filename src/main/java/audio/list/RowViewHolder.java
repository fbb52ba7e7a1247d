/*
 * Holds the child views of one row_audio row, looked up once when the holder is created, so
 * AudioAdapter's binding can set them directly.
 */
package audio.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mp3.cutter.ringtone.maker.trimmer.R;

public final class RowViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView durationView;

    public final TextView sizeView;

    public final ImageView thumbView;

    public final ImageView moreView;


    public RowViewHolder(View view) {
        super(view);
        // Each id must exist in the inflated row layout; a missing one leaves its field null, and
        // binding that field then throws into the adapter's catch.
        this.titleView = itemView.findViewById(R.id.audio_title);
        this.subtitleView = itemView.findViewById(R.id.audio_subtitle);
        this.durationView = itemView.findViewById(R.id.audio_duration);
        this.sizeView = itemView.findViewById(R.id.audio_size);
        this.thumbView = itemView.findViewById(R.id.audio_thumb);
        this.moreView = itemView.findViewById(R.id.audio_more);
    }
}
