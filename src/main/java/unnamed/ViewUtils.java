package unnamed;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sets the visibility of a view that may be missing from the layout. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
