/*
 * A RelativeLayout that takes only a Context and adds no behavior.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

public final class EditorRelativeLayout extends RelativeLayout {
    public EditorRelativeLayout(Context context) {
        super(context);
    }
}
