/*
 * Covers three slide directions, chosen by a one-byte type, answering how far a view must travel
 * to leave its edge, which edge code that is, and the animation that moves it. Type 0 slides along
 * Y, type 1 toward negative X, and any other value toward positive X. The distance from
 * measureSlideSize is meant to be the amount passed to animateSlide.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class SlideEdgeHelper extends ColorUtil {
    public final byte slideEdgeType;

    public SlideEdgeHelper(byte b) {
        this.slideEdgeType = b;
    }

    @Override
    public final int measureSlideSize(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        // The distance is the view's size along the slide axis plus the margin on the side it
        // leaves by.
        byte b = this.slideEdgeType;
        if (b == 0) {
            return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
        }
        if (b == 1) {
            return view.getMeasuredWidth() + marginLayoutParams.leftMargin;
        }
        return view.getMeasuredWidth() + marginLayoutParams.rightMargin;
    }

    @Override
    public final int getSlideEdge() {
        byte b = this.slideEdgeType;
        if (b == 0) {
            return 1;
        }
        // Edge codes: type 0 gives 1, type 1 gives 2, and anything else gives 0.
        return b == 1 ? 2 : 0;
    }

    @Override
    public final ViewPropertyAnimator animateSlide(View view, int i) {
        byte b = this.slideEdgeType;
        if (b != 0) {
            return b == 1 ? view.animate().translationX(-i) : view.animate().translationX(i);
        }
        return view.animate().translationY(i);
    }
}
