/*
 * Measures, then positions, the non-GONE children in equal slots. onMeasure computes itemWidth
 * into a field that onLayout reads, so layout relies on a preceding measure. Children are forced
 * to the slot width but keep their own height, and right-to-left layout reverses the slot order.
 */
package editorkit.audioeditor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out its visible children in equal-width slots, centered in the row. With an exact
 * width the slot width fills the row, clamped between 64dp and 112dp; otherwise it is 64dp.
 */
public final class ToolRow extends ViewGroup {

    public final int minItemWidth;
    public final int maxItemWidth;

    public ToolRow(Context context) { this(context, null); }

    public ToolRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        minItemWidth = Math.round(64f * density);
        maxItemWidth = Math.round(112f * density);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int visible = 0;
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index).getVisibility() != GONE) ++visible;
        }
        int horizontal = getPaddingLeft() + getPaddingRight();
        boolean exactWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        // At density 1 (64 px and 112 px) and a 360 px exact width without padding, 4 items get 90
        // px, 2 get 112 and 6 get 64. With no visible children the width is 0.
        itemWidth = visible == 0 ? 0 : exactWidth
                ? Math.max(minItemWidth, Math.min(maxItemWidth, (availableWidth - horizontal) / visible)) // slot fill clipped at maximum
                : minItemWidth; // no exact width: minimum slot width
        int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        // height: children keep their own size
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                getPaddingTop() + getPaddingBottom(), ViewGroup.LayoutParams.WRAP_CONTENT);
        int contentHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) continue;
            child.measure(childWidthSpec, childHeightSpec);
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        int measuredWidth = visible == 0 ? horizontal : horizontal + visible * itemWidth;
        // With an exact width the view takes at least that width, and more when minimum-width
        // slots overflow it: 6 items give 384 px.
        if (exactWidth) measuredWidth = Math.max(availableWidth, measuredWidth);
        setMeasuredDimension(measuredWidth,
                resolveSize(getPaddingTop() + contentHeight + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Set in onMeasure and read in onLayout.
     */
    public int itemWidth;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int visible = 0;
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index).getVisibility() != GONE) ++visible;
        }
        // center the row of slots within the final width
        int rowWidth = getPaddingLeft() + getPaddingRight() + visible * itemWidth;
        // Uses half the space left after the row, never below zero. For example, 360 px wide with
        // 4 slots of 64 and no padding starts at 52 px.
        int leftOffset = getPaddingLeft() + Math.max(0, (right - left - rowWidth) / 2);
        boolean reversed = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int slot = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) continue;
            // In RTL the first child takes the last slot, so children read from the right.
            int spot = reversed ? visible - 1 - slot : slot;
            ++slot;
            int childLeft = leftOffset + spot * itemWidth;
            // Centred vertically within the padded height. A child taller than that area gets a
            // top above the top padding.
            int childTop = getPaddingTop()
                    + (getHeight() - getPaddingTop() - getPaddingBottom() - child.getMeasuredHeight()) / 2;
            child.layout(childLeft, childTop,
                    childLeft + itemWidth, childTop + child.getMeasuredHeight());
        }
    }
}
