/*
 * Subclasses LinearLayout.LayoutParams without adding anything. Each constructor passes its
 * argument straight to the matching superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class LinearParams extends LinearLayout.LayoutParams {
    public LinearParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearParams(int width, int height) {
        super(width, height);
    }

    /**
     * Copying from a plain ViewGroup.LayoutParams carries over only width and height.
     */
    public LinearParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public LinearParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public LinearParams(LinearLayout.LayoutParams source) {
        super(source);
    }
}
