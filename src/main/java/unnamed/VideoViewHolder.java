package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import mp3.cutter.ringtone.maker.trimmer.R;

/** A row of VideoListAdapter (layout media_row_view2). */
public final class VideoViewHolder extends ChildEntry {
    public final View root;
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView durationView;
    public final TextView resolutionView;
    public final TextView sizeView;
    public final ProgressBar progressBar;
    public final View newBadge;

    public VideoViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.vrow_root);
        thumbnail = itemView.findViewById(R.id.vrow_thumbnail);
        titleView = itemView.findViewById(R.id.vrow_title);
        durationView = itemView.findViewById(R.id.vrow_duration);
        resolutionView = itemView.findViewById(R.id.vrow_resolution);
        sizeView = itemView.findViewById(R.id.vrow_size);
        progressBar = itemView.findViewById(R.id.vrow_progress);
        newBadge = itemView.findViewById(R.id.vrow_new_badge);
    }
}
