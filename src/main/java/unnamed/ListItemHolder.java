package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder extends ViewHolderBase {
    public TextView subtitleView;

    public ImageView iconView;

    public TextView titleView;

    public ListItemHolder(View view) {
        super(view);
    }
}
