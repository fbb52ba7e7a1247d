/*
 * Row holder that looks up the title text, cover image and two button images once, when it is
 * constructed, so binding a row needs no further findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TrackViewHolder extends ChildEntry {
    public final TextView titleText;
    public final ImageView coverImage;
    public final ImageView playButton;
    public final ImageView moreButton;

    public TrackViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(2131297487);
        coverImage = itemView.findViewById(2131296892);
        playButton = itemView.findViewById(2131296889);
        moreButton = itemView.findViewById(2131296890);
    }
}
