/*
 * Measures the Android view behind one constraint widget and reports its size and baseline through
 * a WidgetMeasure. measure turns each axis's behavior into a MeasureSpec. It can skip measuring
 * when the widget's stored size and last specs still hold. Otherwise it measures the view, clamps
 * the result to min and max, applies the dimension ratio, and measures again exactly if the size
 * changed. The parent spec and padding fields are shared state that must be set before measure
 * runs, and each real measure updates the widget's last specs and clears its measureRequested
 * flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintMeasurer {
    public final ConstraintLayout layout;
    public final ConstraintLayout measuredLayout;
    /**
     * Parent measure specs and padding totals used when child specs are built with
     * ViewGroup.getChildMeasureSpec; each defaults to zero until it is set.
     */
    public int parentWidth = 0;
    public int parentHeight = 0;
    public int horizontalPadding = 0;
    public int verticalPadding = 0;
    public int horizontalMargin = 0;
    public int measuredWidth = 0;

    public ConstraintMeasurer(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.layout = constraintLayout;
        this.measuredLayout = constraintLayout2;
    }

    // True when the previous spec still gives the same size as the new exact spec.
    public static boolean isSpecCompatible(int lastSpec, int spec, int size) {
        // An identical spec always passes.
        if (lastSpec == spec) {
            return true;
        }
        int mode = View.MeasureSpec.getMode(lastSpec);
        int mode2 = View.MeasureSpec.getMode(spec);
        int size2 = View.MeasureSpec.getSize(spec);
        // Otherwise the new spec must be EXACTLY, the old one AT_MOST or UNSPECIFIED, and the old
        // measured size must equal the new exact size. For example, last AT_MOST 500, new EXACTLY
        // 200 and size 200 give true, while size 180 gives false.
        if (mode2 != 1073741824) {
            return false;
        }
        if (mode != Integer.MIN_VALUE && mode != 0) {
            return false;
        }
        return size == size2;
    }

    // Measures the widget's view, reusing the previous result when the measure cache allows it.
    public final void measure(WidgetState widgetState, WidgetMeasure widgetMeasure) {
        Anchor anchor = widgetState.rightAnchor;
        Anchor anchor2 = widgetState.leftAnchor;
        // A GONE view (visibility 8) reports zero width, height and baseline without being
        // measured.
        if (widgetState.visibility == 8) {
            widgetMeasure.measuredWidth = 0;
            widgetMeasure.measuredHeight = 0;
            widgetMeasure.measuredBaseline = 0;
            return;
        }
        // A widget without a parent returns here and leaves widgetMeasure untouched.
        if (widgetState.parent == null) {
            return;
        }
        SharedLayoutValues sharedValues = ConstraintLayout.I;
        int horizontalBehavior = widgetMeasure.horizontalBehavior;
        int verticalBehavior = widgetMeasure.verticalBehavior;
        int horizontalDimension = widgetMeasure.horizontalDimension;
        int verticalDimension = widgetMeasure.verticalDimension;
        int heightPadding = this.horizontalPadding + this.horizontalMargin;
        int widthPadding = this.verticalPadding;
        View view = widgetState.view;
        int horizontalOrdinal = BandUtils.ordinalOf(horizontalBehavior);
        int childMeasureSpec;
        // Ordinal 0 uses the requested dimension as an exact spec. Ordinal 1 asks
        // ViewGroup.getChildMeasureSpec for WRAP_CONTENT (-2) within the parent spec.
        if (horizontalOrdinal == 0) {
            childMeasureSpec = View.MeasureSpec.makeMeasureSpec(horizontalDimension, 1073741824);
        } else if (horizontalOrdinal == 1) {
            childMeasureSpec = ViewGroup.getChildMeasureSpec(this.parentWidth, widthPadding, -2);
        } else if (horizontalOrdinal == 2) {
            childMeasureSpec = ViewGroup.getChildMeasureSpec(this.parentWidth, widthPadding, -2);
            boolean wrapDefault = widgetState.matchConstraintDefaultWidth == 1;
            int strategy = widgetMeasure.measureStrategy;
            // Ordinal 2 starts from a wrap spec and, for strategy 1 or 2, switches to the widget's
            // current width as an exact spec. The wrap spec stays only when all of these hold: the
            // strategy is 1, the wrap default is set, the view's measured height differs from the
            // widget height, and the widget is not resolved horizontally.
            if (strategy == 1 || strategy == 2) {
                boolean sameHeight = view.getMeasuredHeight() == widgetState.getHeight();
                if (widgetMeasure.measureStrategy == 2 || !wrapDefault || wrapDefault && sameHeight || widgetState.isResolvedHorizontally()) {
                    childMeasureSpec = View.MeasureSpec.makeMeasureSpec(widgetState.getWidth(), 1073741824);
                }
            }
        } else if (horizontalOrdinal == 3) {
            // Ordinal 3 asks for MATCH_PARENT (-1) with the left and right anchor margins added to
            // the padding, so the spec shrinks by their sum. For example, parent EXACTLY 400,
            // padding 16 and margins 8 and 8 give EXACTLY 368.
            int margin;
            if (anchor2 != null) {
                margin = anchor2.margin;
            } else {
                margin = 0;
            }
            if (anchor != null) {
                margin += anchor.margin;
            }
            childMeasureSpec = ViewGroup.getChildMeasureSpec(this.parentWidth, widthPadding + margin, -1);
        } else {
            childMeasureSpec = 0;
        }
        // The vertical spec follows the same four cases, using parentHeight, heightPadding and the
        // widget's height.
        int verticalOrdinal = BandUtils.ordinalOf(verticalBehavior);
        int childMeasureSpec2;
        if (verticalOrdinal == 0) {
            childMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(verticalDimension, 1073741824);
        } else if (verticalOrdinal == 1) {
            childMeasureSpec2 = ViewGroup.getChildMeasureSpec(this.parentHeight, heightPadding, -2);
        } else if (verticalOrdinal == 2) {
            childMeasureSpec2 = ViewGroup.getChildMeasureSpec(this.parentHeight, heightPadding, -2);
            boolean wrapDefault = widgetState.matchConstraintDefaultHeight == 1;
            int strategy = widgetMeasure.measureStrategy;
            if (strategy == 1 || strategy == 2) {
                boolean sameWidth = view.getMeasuredWidth() == widgetState.getWidth();
                if (widgetMeasure.measureStrategy == 2 || !wrapDefault || wrapDefault && sameWidth || widgetState.isResolvedVertically()) {
                    childMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(widgetState.getHeight(), 1073741824);
                }
            }
        } else if (verticalOrdinal == 3) {
            int margin;
            if (anchor2 != null) {
                margin = widgetState.topAnchor.margin;
            } else {
                margin = 0;
            }
            if (anchor != null) {
                margin += widgetState.bottomAnchor.margin;
            }
            childMeasureSpec2 = ViewGroup.getChildMeasureSpec(this.parentHeight, heightPadding + margin, -1);
        } else {
            childMeasureSpec2 = 0;
        }
        WidgetState parent = widgetState.parent;
        ConstraintLayout constraintLayout = this.layout;
        // Cache shortcut, taken only with optimization bit 256 set. The view's measured size must
        // already equal the widget size and be smaller than the parent on both axes, with an
        // unchanged baseline, no pending measure request and compatible last specs. Then the
        // widget's stored size is reported without calling measure.
        if (parent != null && ClockSource.isSet(constraintLayout.mOptimizationLevel, 256) && view.getMeasuredWidth() == widgetState.getWidth() && view.getMeasuredWidth() < parent.getWidth() && view.getMeasuredHeight() == widgetState.getHeight() && view.getMeasuredHeight() < parent.getHeight() && view.getBaseline() == widgetState.baselineDistance && !widgetState.isMeasureRequested() && isSpecCompatible(widgetState.lastHorizontalMeasureSpec, childMeasureSpec, widgetState.getWidth()) && isSpecCompatible(widgetState.lastVerticalMeasureSpec, childMeasureSpec2, widgetState.getHeight())) {
            widgetMeasure.measuredWidth = widgetState.getWidth();
            widgetMeasure.measuredHeight = widgetState.getHeight();
            widgetMeasure.measuredBaseline = widgetState.baselineDistance;
            return;
        }
        // Behavior 3 counts as match constraint and behaviors 1 or 4 as a known size on that axis.
        // A ratio applies only on a match-constraint axis with a positive dimensionRatio.
        boolean horizontalMatchConstraint = horizontalBehavior == 3;
        boolean verticalMatchConstraint = verticalBehavior == 3;
        boolean verticalSizeKnown = verticalBehavior == 4 || verticalBehavior == 1;
        boolean horizontalSizeKnown = horizontalBehavior == 4 || horizontalBehavior == 1;
        boolean horizontalUsesRatio = horizontalMatchConstraint && widgetState.dimensionRatio > 0.0f;
        boolean verticalUsesRatio = verticalMatchConstraint && widgetState.dimensionRatio > 0.0f;
        if (view == null) {
            return;
        }
        ChildLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        int strategy = widgetMeasure.measureStrategy;
        int baseline;
        int height;
        int width;
        if (strategy != 1 && strategy != 2 && horizontalMatchConstraint && widgetState.matchConstraintDefaultWidth == 0 && verticalMatchConstraint && widgetState.matchConstraintDefaultHeight == 0) {
            baseline = 0;
            height = 0;
            width = 0;
        } else {
            // Recording the specs and clearing measureRequested here is what lets the cache
            // shortcut above match on a later pass.
            view.measure(childMeasureSpec, childMeasureSpec2);
            widgetState.lastHorizontalMeasureSpec = childMeasureSpec;
            widgetState.lastVerticalMeasureSpec = childMeasureSpec2;
            widgetState.measureRequested = false;
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            baseline = view.getBaseline();
            // Min and max apply only when positive, and max is applied last, so it wins a
            // conflict. For example, min 50, max 40 and a measured 30 give max(50,30)=50, then
            // min(40,50)=40.
            int minWidth = widgetState.minWidth;
            if (minWidth > 0) {
                width = Math.max(minWidth, childWidth);
            } else {
                width = childWidth;
            }
            int maxWidth = widgetState.maxWidth;
            if (maxWidth > 0) {
                width = Math.min(maxWidth, width);
            }
            int minHeight = widgetState.minHeight;
            if (minHeight > 0) {
                height = Math.max(minHeight, childHeight);
            } else {
                height = childHeight;
            }
            int maxHeight = widgetState.maxHeight;
            if (maxHeight > 0) {
                height = Math.min(maxHeight, height);
            }
            // Unless optimization bit 1 is set, the ratio recomputes one axis from the other with
            // rounding. Height 100 and ratio 1.5 give width (int)(150+0.5)=150; width 100 and
            // ratio 1.5 give height (int)(66.67+0.5)=67.
            if (!ClockSource.isSet(constraintLayout.mOptimizationLevel, 1)) {
                if (horizontalUsesRatio && verticalSizeKnown) {
                    width = (int) ((height * widgetState.dimensionRatio) + 0.5f);
                } else if (verticalUsesRatio && horizontalSizeKnown) {
                    height = (int) ((width / widgetState.dimensionRatio) + 0.5f);
                }
            }
            // If clamping or the ratio changed either size, the view is measured again with an
            // exact spec on each changed axis. Its new measured size and baseline then replace the
            // computed ones.
            if (childWidth != width || childHeight != height) {
                if (childWidth != width) {
                    childMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
                }
                if (childHeight != height) {
                    childMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
                }
                view.measure(childMeasureSpec, childMeasureSpec2);
                widgetState.lastHorizontalMeasureSpec = childMeasureSpec;
                widgetState.lastVerticalMeasureSpec = childMeasureSpec2;
                widgetState.measureRequested = false;
                width = view.getMeasuredWidth();
                height = view.getMeasuredHeight();
                baseline = view.getBaseline();
            }
        }
        boolean hasBaseline = baseline != -1;
        // needsSolverPass is set when the final size differs from the dimensions asked for, and
        // also when a valid baseline differs from the widget's stored baselineDistance.
        widgetMeasure.needsSolverPass = width != widgetMeasure.horizontalDimension || height != widgetMeasure.verticalDimension;
        // A view whose layout params require a baseline is flagged as having one even when
        // getBaseline returned -1; the reported baseline then stays -1.
        if (layoutParams.needsBaseline) {
            hasBaseline = true;
        }
        if (hasBaseline && baseline != -1 && widgetState.baselineDistance != baseline) {
            widgetMeasure.needsSolverPass = true;
        }
        widgetMeasure.measuredWidth = width;
        widgetMeasure.measuredHeight = height;
        widgetMeasure.hasBaseline = hasBaseline;
        widgetMeasure.measuredBaseline = baseline;
    }
}
