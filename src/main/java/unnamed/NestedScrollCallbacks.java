/*
 * Declares five nested-scrolling callbacks, each taking an int type argument; the pre-scroll call
 * also receives a consumed array next to dx and dy.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbacks {
   boolean onStartNestedScroll(View child, View target, int axes, int type);

   void onNestedScrollAccepted(View child, View target, int axes, int type);

   void onStopNestedScroll(View target, int type);

   void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

   void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);
}
