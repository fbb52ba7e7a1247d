/*
 * Accessibility delegate whose behaviour is chosen by a mode byte. Mode 0 presents the view as a
 * Button, and mode 1 as a checkable Switch that mirrors the view's selected state. Mode 2 adapts a
 * NestedScrollView to the platform ScrollView role, with scroll state and page-scroll actions. Any
 * other mode hides the node from accessibility users. Node info always starts from the wrapped
 * delegate's defaults before the mode-specific changes; only mode 2 changes event initialisation
 * and action handling.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.NestedScrollViewInternals;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Final after construction; mode 2 needs the delegate attached to a NestedScrollView, since
     * that branch casts the view without checking.
     */
    public final byte mode;

    public ScrollViewAccessibilityDelegate(byte b) {
        this.mode = b;
    }

    @Override // unnamed.AccessibilityDelegateBase
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 2:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityEvent.setClassName(ScrollView.class.getName());
                // Scrollable only when the content exceeds the viewport, that is, when the scroll
                // range is above zero.
                accessibilityEvent.setScrollable(NestedScrollViewInternals.getScrollRange(nestedScrollView) > 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setMaxScrollY(NestedScrollViewInternals.getScrollRange(nestedScrollView));
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.setClassName(Button.class.getName());
                return;
            case 1:
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                accessibilityNodeInfo.setCheckable(true);
                // The checked state is read from isSelected each time the node info is built.
                accessibilityNodeInfo.setChecked(view.isSelected());
                nodeInfo.setClassName(Switch.class.getName());
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                NestedScrollView nestedScrollView2 = (NestedScrollView) view;
                nodeInfo.setClassName(ScrollView.class.getName());
                // Disabled views, and content that fits (range 0), get the ScrollView class name
                // but no scrollable flag and no actions.
                if (nestedScrollView2.isEnabled()) {
                    int scrollRange = NestedScrollViewInternals.getScrollRange(nestedScrollView2);
                    if (scrollRange > 0) {
                        nodeInfo.setScrollable(true);
                        // At the top (scrollY 0) only the forward/down pair is offered, at the
                        // bottom (scrollY equal to the range) only backward/up, and in between
                        // both pairs.
                        if (nestedScrollView2.getScrollY() > 0) {
                            nodeInfo.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                            nodeInfo.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_UP);
                        }
                        if (nestedScrollView2.getScrollY() < scrollRange) {
                            nodeInfo.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                            nodeInfo.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_DOWN);
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                AccessibilityNodeInfo accessibilityNodeInfo2 = nodeInfo.unwrap();
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                accessibilityNodeInfo2.setVisibleToUser(false);
                return;
        }
    }

    @Override // unnamed.AccessibilityDelegateBase
    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        switch (this.mode) {
            case 2:
                // An action the base class consumes wins; scrolling is attempted only when the
                // base class declines.
                boolean g = super.performAccessibilityAction(view, i, bundle);
                if (g) {
                    return true;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                if (!nestedScrollView.isEnabled()) {
                    return false;
                }
                int height = nestedScrollView.getHeight();
                Rect rect = new Rect();
                // Uses the on-screen visible height when the view is untransformed and a global
                // visible rect is available; otherwise the full layout height is kept.
                if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                    height = rect.height();
                }
                // Action 4096 and the scroll-down id skip this block and reach the forward scroll
                // below; 8192 and the scroll-up id scroll backward; any other action returns
                // false.
                if (i != 4096) {
                    if (i == 8192 || i == android.R.id.accessibilityActionScrollUp) {
                        // One page is the height minus top and bottom padding, and the target is
                        // clamped at 0. With height 1000, padding 50 on each side and scrollY 300,
                        // the page is 900 and max is max(300 - 900, 0) = 0.
                        int max = Math.max(nestedScrollView.getScrollY() - ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), 0);
                        if (max == nestedScrollView.getScrollY()) {
                            return false;
                        }
                        // Arguments are deltas from the current position, x toward 0 and y toward
                        // max; in the trace above, y is 0 - 300 = -300.
                        NestedScrollViewInternals.smoothScrollBy(nestedScrollView, 0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY(), true);
                        return true;
                    } else if (i != android.R.id.accessibilityActionScrollDown) {
                        return false;
                    }
                }
                // A forward page is clamped at the scroll range: scrollY 300, page 900 and range
                // 1000 give min(1200, 1000) = 1000. If scrollY already equals the range, the
                // action reports false.
                int min = Math.min(nestedScrollView.getScrollY() + ((height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), NestedScrollViewInternals.getScrollRange(nestedScrollView));
                if (min == nestedScrollView.getScrollY()) {
                    return false;
                }
                NestedScrollViewInternals.smoothScrollBy(nestedScrollView, 0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY(), true);
                return true;
            default:
                return super.performAccessibilityAction(view, i, bundle);
        }
    }
}
