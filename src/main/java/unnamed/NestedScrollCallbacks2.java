package unnamed;

import android.view.View;

/** A nested scrolling parent that also reports how much of a nested scroll it consumed. */
public interface NestedScrollCallbacks2 extends NestedScrollCallbacks {
    void onNestedScrollConsumed(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
