/*
 * Relays nested-scroll events from one ViewGroup to the ancestor that accepted them.
 * startNestedScroll walks up the parents and records the first one that accepts, as the touch
 * (type 0) or non-touch (type 1) parent. The dispatch methods then forward pre-scroll, scroll and
 * fling events to that parent, and stopNestedScroll notifies it and forgets it. Parents
 * implementing the NestedScrollCallbacks interfaces get typed calls, while plain ViewParents are
 * called only for type 0, and an AbstractMethodError from them is swallowed. Dispatch does nothing
 * until isNestedEnabled is set and a parent is recorded.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Objects;

/** Compatibility helper for nested scrolling participation. */
public final class NestedScrollHelper {

    public final ViewGroup view;
    /**
     * This gate is checked by the start and dispatch calls; stopNestedScroll ignores it.
     */
    public boolean isNestedEnabled;
    /**
     * Scratch consumed array lent to callers that pass null; the next dispatch overwrites its
     * contents.
     */
    public int[] nestedOffsets;
    public ViewParent nonTouchNestedParent;
    public ViewParent touchNestedParent;

    public NestedScrollHelper(ViewGroup view) {
        this.view = view;
    }

    /**
     * Flings always go to the touch parent. The result is the parent's answer, or false when
     * disabled, when no parent is recorded, or when the parent's class lacks the method.
     */
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (!this.isNestedEnabled) {
            return false;
        }
        ViewParent parent = getNestedParent(0);
        if (parent == null) {
            return false;
        }
        try {
            return parent.onNestedFling(this.view, velocityX, velocityY,
                    consumed);
        } catch (AbstractMethodError error) {
            Objects.toString(parent);
            return false;
        }
    }

    /**
     * Routed the same way as dispatchNestedFling.
     */
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (!this.isNestedEnabled) {
            return false;
        }
        ViewParent parent = getNestedParent(0);
        if (parent == null) {
            return false;
        }
        try {
            return parent.onNestedPreFling(this.view, velocityX, velocityY);
        } catch (AbstractMethodError error) {
            Objects.toString(parent);
            return false;
        }
    }

    public final boolean dispatchNestedPreScroll(int dx, int dy, int type,
            int[] consumed, int[] offsetInWindow) {
        if (!this.isNestedEnabled) {
            return false;
        }
        ViewParent parent = getNestedParent(type);
        if (parent == null) {
            return false;
        }
        // With no movement the parent is not called and the offset is reported as zero.
        if (dx == 0 && dy == 0) {
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
            return false;
        }
        int window1 = 0;
        int window0 = 0;
        // The window location is sampled before and after the parent call, so offsetInWindow
        // reports how far this view moved: a view starting at y 100 and ending at y 80 gives -20.
        if (offsetInWindow != null) {
            this.view.getLocationInWindow(offsetInWindow);
            window0 = offsetInWindow[0];
            window1 = offsetInWindow[1];
        }
        int[] consumedArray;
        if (consumed == null) {
            consumedArray = this.nestedOffsets;
            if (consumedArray == null) {
                this.nestedOffsets = new int[2];
                consumedArray = this.nestedOffsets;
            }
        } else {
            consumedArray = consumed;
        }
        // Zeroed first so the return value reflects only what the parent consumed in this call.
        consumedArray[0] = 0;
        consumedArray[1] = 0;
        // A plain ViewParent has no typed variant, so for non-touch scrolls it is skipped and
        // nothing is consumed.
        if (parent instanceof NestedScrollCallbacks) {
            ((NestedScrollCallbacks) parent).onNestedPreScroll(
                    this.view, dx, dy, consumedArray, type);
        } else if (type == 0) {
            try {
                parent.onNestedPreScroll(this.view, dx, dy, consumedArray);
            } catch (AbstractMethodError error) {
                Objects.toString(parent);
            }
        }
        if (offsetInWindow != null) {
            this.view.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] = offsetInWindow[0] - window0;
            offsetInWindow[1] = offsetInWindow[1] - window1;
        }
        // True when the parent consumed any distance on either axis.
        return consumedArray[0] != 0 || consumedArray[1] != 0;
    }

    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type,
            int[] consumed) {
        if (!this.isNestedEnabled) {
            return false;
        }
        ViewParent parent = getNestedParent(type);
        if (parent == null) {
            return false;
        }
        if (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0
                && dyUnconsumed == 0) {
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
            return false;
        }
        int startLeft = 0;
        int startTop = 0;
        if (offsetInWindow != null) {
            this.view.getLocationInWindow(offsetInWindow);
            startLeft = offsetInWindow[0];
            startTop = offsetInWindow[1];
        }
        int[] consumedArray;
        // Only the scratch array is zeroed here; a caller-supplied array keeps its values and is
        // added to.
        if (consumed == null) {
            consumedArray = this.nestedOffsets;
            if (consumedArray == null) {
                this.nestedOffsets = new int[2];
                consumedArray = this.nestedOffsets;
            }
            consumedArray[0] = 0;
            consumedArray[1] = 0;
        } else {
            consumedArray = consumed;
        }
        if (parent instanceof NestedScrollCallbacks2) {
            ((NestedScrollCallbacks2) parent).onNestedScrollConsumed(this.view,
                    dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type,
                    consumedArray);
        } else {
            // A parent without the consumed-reporting callback is taken to have consumed all the
            // unconsumed distance, so the caller sees nothing left over.
            consumedArray[0] += dxUnconsumed;
            consumedArray[1] += dyUnconsumed;
            if (parent instanceof NestedScrollCallbacks) {
                ((NestedScrollCallbacks) parent).onNestedScroll(this.view,
                        dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            } else if (type == 0) {
                try {
                    parent.onNestedScroll(this.view, dxConsumed,
                            dyConsumed, dxUnconsumed, dyUnconsumed);
                } catch (AbstractMethodError error) {
                    Objects.toString(parent);
                }
            }
        }
        if (offsetInWindow != null) {
            this.view.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] = offsetInWindow[0] - startLeft;
            offsetInWindow[1] = offsetInWindow[1] - startTop;
        }
        // True whenever a parent was notified, however much it consumed.
        return true;
    }

    /**
     * Types other than 0 and 1 have no parent slot, so dispatch and stop calls for them do
     * nothing.
     */
    public final ViewParent getNestedParent(int type) {
        switch (type) {
            case 0 -> {
                return this.touchNestedParent;
            }
            case 1 -> {
                return this.nonTouchNestedParent;
            }
            default -> {
                return null;
            }
        }
    }

    public final boolean hasNestedParent(int type) {
        return getNestedParent(type) != null;
    }

    public final boolean startNestedScroll(int axes, int type) {
        boolean isCallbacks;
        boolean startResult;
        // A parent already recorded for this type means scrolling has started, so the call returns
        // true without asking again.
        if (hasNestedParent(type)) {
            return true;
        }
        if (this.isNestedEnabled) {
            View current = this.view;
            ViewParent parent = this.view.getParent();
            // current is the last View passed on the way up, so each parent receives its child on
            // this view's path along with the view itself.
            while (parent != null) {
                isCallbacks = parent instanceof NestedScrollCallbacks;
                if (isCallbacks) {
                    startResult = ((NestedScrollCallbacks) parent)
                            .onStartNestedScroll(current, this.view, axes, type);
                } else if (type == 0) {
                    try {
                        startResult = parent.onStartNestedScroll(current,
                                this.view, axes);
                    } catch (AbstractMethodError error) {
                        Objects.toString(parent);
                        startResult = false;
                    }
                } else {
                    startResult = false;
                }
                // The first ancestor that accepts is recorded for the type and told of the
                // acceptance, and the search stops there.
                if (startResult) {
                    if (type != 0) {
                        if (type == 1) {
                            this.nonTouchNestedParent = parent;
                        }
                    } else {
                        this.touchNestedParent = parent;
                    }

                    if (isCallbacks) {
                        ((NestedScrollCallbacks) parent)
                                .onNestedScrollAccepted(
                                        current, this.view, axes, type);
                    } else if (type == 0) {
                        try {
                            parent.onNestedScrollAccepted(
                                    current, this.view, axes);
                        } catch (AbstractMethodError error) {
                            Objects.toString(parent);
                        }
                    }
                    return true;
                }

                if (parent instanceof View) {
                    current = (View) parent;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    /**
     * Notifies the recorded parent and clears its slot, so the next startNestedScroll searches
     * again; nothing happens when no parent is recorded.
     */
    public final void stopNestedScroll(int type) {
        ViewParent parent = getNestedParent(type);
        if (parent != null) {
            if (parent instanceof NestedScrollCallbacks) {
                ((NestedScrollCallbacks) parent).onStopNestedScroll(
                        this.view, type);
            } else if (type == 0) {
                try {
                    parent.onStopNestedScroll(this.view);
                } catch (AbstractMethodError error) {
                    Objects.toString(parent);
                }
            }

            if (type == 0) {
                this.touchNestedParent = null;
                return;
            }
            if (type == 1) {
                this.nonTouchNestedParent = null;
            }
        }
    }
}
