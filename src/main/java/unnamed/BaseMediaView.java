package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a video view draws its render surface in.
 */
public class BaseMediaView extends FrameLayout {
    public BaseMediaView(Context context) {
        super(context);
    }
}
