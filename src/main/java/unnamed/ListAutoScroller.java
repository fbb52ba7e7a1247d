package unnamed;

import android.widget.ListView;

/**
 * Scrolls a popup list while a touch is held near its edge. RunnableTask2 kind 3 runs each step:
 * it scrolls targetList by the speed of scroller and posts itself again while animating.
 */
public final class ListAutoScroller {
    public final PopupListView targetView;
    public final ListView targetList;
    public final RampScroller scroller = new RampScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(PopupListView targetView) {
        this.targetView = targetView;
        this.targetList = targetView;
    }

    /** True while the list can still scroll in the direction of the scroller's speed. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.targetVelocityY);
        return direction != 0 && targetList.canScrollList(direction);
    }
}
