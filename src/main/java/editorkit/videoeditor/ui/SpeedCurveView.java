/*
 * Provides an interactive view that draws a playback speed curve on a logarithmic speed axis and
 * lets the user drag its nodes. Drawing and touch handling both recompute the plot rectangle
 * first, then convert between screen pixels and curve coordinates with timeToX, xToFraction and
 * speedToY. A drag starts on ACTION_DOWN by picking the nearest node, builds a new immutable
 * SpeedCurve on every ACTION_MOVE, and hands it to commitCurve. commitCurve swaps the curve in,
 * refreshes the accessibility nodes, redraws and forwards the curve to the listener's editor. The
 * view keeps the highlighted and dragged node indexes between events.
 */
package editorkit.videoeditor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ChannelUtils;
import unnamed.ColorUtil;
import unnamed.CurveAccessHelper;
import unnamed.CurveBinding;
import unnamed.CurveListener;
import unnamed.SpeedCurve;
import unnamed.ViewAccessibility;
import unnamed.ViewGestureListener;

/**
 * A touch-driven editor for a playback speed curve.
 *
 * <p>The speed axis is logarithmic: 10x sits at the top of the plot, 0.1x at the bottom and
 * 1x (normal speed) in the middle.
 *
 * <p>Interaction: drag a node to move it (left/right to retime, up/down to change its speed).
 * The first and last nodes keep their position and can only change speed.
 */
public final class SpeedCurveView extends View {

    /**
     * Smallest distance allowed between neighbouring node positions while an interior node is
     * dragged, as a fraction of the timeline.
     */
    private static final double MIN_X_GAP = 0.001;

    /** Speeds a dragged node snaps to when it comes close to them. */
    public static final double[] SNAP_SPEEDS = {0.5, 1.0, 2.0};
    /**
     * Speeds drawn as solid lines; 0.1 and 10 fall exactly on the bottom and top edges of the
     * plot.
     */
    public static final double[] GRID_SPEEDS = {0.1, 1.0, 10.0};
    public static final double[] MINOR_GRID_SPEEDS = {0.5, 2.0};

    /**
     * Every paint is set up once in the constructor, and onDraw only reads them.
     */
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint minorGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path curvePath = new Path();
    public final RectF plotBounds = new RectF();
    public final GestureDetector gestureDetector;
    public final CurveAccessHelper accessHelper;
    /**
     * Factor from dp to pixels, used for all stroke widths, radii and gaps.
     */
    public final float density;

    /**
     * May be null: drawing then stops after the grid and labels, and drags do nothing.
     */
    public SpeedCurve curve;
    public CurveListener listener;
    /** Last selected node, or -1 when none. */
    public int highlightIndex = -1;
    /** Node being dragged, or -1 when none. */
    public int activeIndex = -1;
    /**
     * Cleared on ACTION_DOWN and set once a move actually changes the curve; on release it decides
     * between a final commit and a click.
     */
    public boolean modified;
    /** Playhead position in [0, 1], or a negative value to hide it. */
    public double playhead = -1.0;

    public SpeedCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        int accent = ColorUtil.getColor(getContext(), ChannelUtils.resolveAttribute(this, 2130968875));
        int gridColor = ColorUtil.getColor(getContext(), ChannelUtils.resolveAttribute(this, 2130968877));
        int curveColor = ColorUtil.getColor(getContext(), ChannelUtils.resolveAttribute(this, 2130968884));

        gridPaint.setColor(gridColor);
        gridPaint.setAlpha(90);
        gridPaint.setStrokeWidth(density);
        minorGridPaint.setColor(gridColor);
        // Dashed and more faded: a secondary (half/double speed) reference next to the main grid lines.
        minorGridPaint.setAlpha(70);
        minorGridPaint.setStrokeWidth(density);
        minorGridPaint.setPathEffect(new DashPathEffect(new float[]{4f * density, 4f * density}, 0f));
        curvePaint.setColor(curveColor);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(2f * density);
        pointPaint.setColor(accent);
        selectedPointPaint.setColor(curveColor);
        selectedPointPaint.setStyle(Paint.Style.STROKE);
        selectedPointPaint.setStrokeWidth(3f * density);
        textPaint.setColor(gridColor);
        // Scaled density, so the axis labels follow the user's font size setting.
        textPaint.setTextSize(11f * getResources().getDisplayMetrics().scaledDensity);
        playheadPaint.setColor(accent);
        playheadPaint.setStrokeWidth(1.5f * density);

        gestureDetector = new GestureDetector(context, new ViewGestureListener(this, (byte) 3));
        accessHelper = new CurveAccessHelper(this);
        // Accessibility events for the nodes go through accessHelper, which is also told whenever
        // the curve changes.
        ViewAccessibility.setDelegate(this, accessHelper);
        setFocusable(true);
        setContentDescription(context.getString(2131887633));
    }

    /** Sets the curve to display (does not notify the listener). */
    public void setCurve(SpeedCurve curve) {
        this.curve = curve;
        // Keeps the highlight only if its index still exists in the new curve.
        if (curve == null || highlightIndex >= curve.positions.length) {
            highlightIndex = -1;
        }
        accessHelper.invalidateNodes();
        invalidate();
    }

    public void setListener(CurveListener listener) {
        this.listener = listener;
    }

    /** Moves the playhead to {@code fraction} of the way along (0..1), or hides it when negative. */
    public void setPlayhead(double fraction) {
        // Redraws only on a real change, so repeated playback updates with the same value cost
        // nothing.
        if (fraction != playhead) {
            playhead = fraction;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are recomputed on every draw because size, padding and text width can change
        // between frames.
        updatePlotBounds();
        final RectF plot = plotBounds;

        for (double speed : GRID_SPEEDS) {
            float y = speedToY(speed);
            canvas.drawLine(plot.left, y, plot.right, y, gridPaint);
        }

        // Secondary half/double-speed lines, for finer reference than the main grid.
        for (double speed : MINOR_GRID_SPEEDS) {
            float y = speedToY(speed);
            canvas.drawLine(plot.left, y, plot.right, y, minorGridPaint);
        }

        float textLeft = getPaddingLeft();
        // Ascent is negative, so half of ascent plus descent is a small negative offset;
        // subtracting it centres each label vertically on its grid line.
        float textOffset = (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText("10x", textLeft, speedToY(10.0) - textOffset, textPaint);
        canvas.drawText("1x", textLeft, speedToY(1.0) - textOffset, textPaint);
        canvas.drawText("0.1x", textLeft, speedToY(0.1) - textOffset, textPaint);

        SpeedCurve activeCurve = curve;
        if (activeCurve == null) {
            return;
        }
        double[] positions = activeCurve.positions, values = activeCurve.speeds;

        // Sample the curve every 2dp across the plot rather than only at the control points,
        // so the drawn line follows the evaluated curve smoothly.
        curvePath.rewind();
        // For example, a 600 px wide plot at density 3 gives 100 segments, that is 101 points; at
        // least 2 segments are always drawn.
        int samples = Math.max(2, (int) (plot.width() / (2f * density)));
        for (int i = 0; i <= samples; i++) {
            double fraction = (double) i / samples;
            float x = timeToX(fraction);
            float y = speedToY(activeCurve.speedAt(fraction));
            if (i == 0) {
                curvePath.moveTo(x, y);
            } else {
                curvePath.lineTo(x, y);
            }
        }
        canvas.drawPath(curvePath, curvePaint);

        if (playhead >= 0.0) {
            // Positions past the end are drawn at the right edge; the line reaches one node radius
            // above and below the plot.
            float playheadX = timeToX(Math.min(1.0, playhead));
            canvas.drawLine(playheadX, plot.top - getPointRadius(), playheadX, plot.bottom + getPointRadius(), playheadPaint);
        }

        // Nodes are drawn after the curve and playhead so they stay on top; both the highlighted
        // node and the dragged node get the outer ring.
        for (int i = 0; i < positions.length; i++) {
            float x = timeToX(positions[i]);
            float y = speedToY(values[i]);
            canvas.drawCircle(x, y, getPointRadius(), pointPaint);
            if (i == highlightIndex || i == activeIndex) {
                canvas.drawCircle(x, y, getPointRadius() + 2f * density, selectedPointPaint);
            }
        }

        // Show the dragged node's exact speed next to it, since the curve alone is too coarse to read a precise value from.
        if (activeIndex >= 0) {
            String label = getContext().getString(2131887653, values[activeIndex]);
            float labelX = timeToX(positions[activeIndex]) - textPaint.measureText(label) / 2f;
            float labelY = speedToY(values[activeIndex]) - getPointRadius() - 6f * density;
            // Keeps the label inside the view horizontally, and keeps its baseline at least one
            // text size below the top.
            labelX = Math.max(0f, Math.min(getWidth() - textPaint.measureText(label), labelX));
            labelY = Math.max(textPaint.getTextSize(), labelY);
            canvas.drawText(label, labelX, labelY, textPaint);
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect rect) {
        super.onFocusChanged(focused, direction, rect);
        accessHelper.focusChanged(focused, direction, rect);
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // The accessibility helper gets the first chance at hover and key events, and the view's
        // default handling runs only if the helper declines.
        return accessHelper.hoverEvent(event) || super.dispatchHoverEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return accessHelper.keyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch can arrive before the first draw, so the bounds are refreshed here as well.
        updatePlotBounds();
        // The detector sees every event, but its result is returned only for actions that the
        // switch does not handle.
        boolean handledByDetector = gestureDetector.onTouchEvent(event);

        SpeedCurve activeCurve = curve;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeIndex = findPointNear(event.getX(), event.getY());
                modified = false;
                if (activeIndex >= 0) {
                    highlightIndex = activeIndex;
                    // Stops a scrolling parent from taking over the gesture while a node is being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                // Returning true even when no node was hit keeps the rest of the gesture coming to
                // this view.
                return true;

            case MotionEvent.ACTION_MOVE:
                if (activeIndex < 0 || activeCurve == null) {
                    return true;
                }
                // Map the touch height onto the log speed axis, snapping to nearby reference speeds.
                double logSpeed = Math.max(-1.0, Math.min(1.0,
                        (plotBounds.centerY() - event.getY()) / (plotBounds.height() / 2f)));
                // For example, with a 400 px plot centred at y=300, a touch at y=200 gives a log
                // speed of 0.5, which is about 3.16x.
                double requestedSpeed = Math.pow(10.0, logSpeed);
                for (double pinned : SNAP_SPEEDS) {
                    // A log speed of 0.31 is within 0.025 of log10(2) ≈ 0.301, so the node snaps
                    // to exactly 2x.
                    if (Math.abs(logSpeed - Math.log10(pinned)) < 0.025) {
                        requestedSpeed = pinned;
                        break;
                    }
                }
                // Arrays are cloned so the current curve stays unchanged; it is still needed for
                // the equality check below.
                double[] newValues = activeCurve.speeds.clone();
                newValues[activeIndex] = SpeedCurve.clampSpeed(requestedSpeed);
                SpeedCurve updated = new SpeedCurve(activeCurve.positions.clone(), newValues);
                int index = activeIndex;
                double fraction = xToFraction(event.getX());
                // The first and last nodes skip this block, so only their speed changes.
                if (index != 0 && index != activeCurve.positions.length - 1) {
                    double[] newPositions = activeCurve.positions.clone();
                    double minX = activeCurve.positions[index - 1] + MIN_X_GAP;
                    // Floating-point rounding can make neighbour + MIN_X_GAP sit slightly closer
                    // than the gap, so the bound is nudged up one ulp at a time until the gap
                    // holds; the loop below does the same from above.
                    while (minX - activeCurve.positions[index - 1] < MIN_X_GAP) {
                        minX = Math.nextUp(minX);
                    }
                    double maxX = activeCurve.positions[index + 1] - MIN_X_GAP;
                    while (activeCurve.positions[index + 1] - maxX < MIN_X_GAP) {
                        maxX = Math.nextDown(maxX);
                    }
                    // If the neighbours are closer than twice the gap (say 0.3000 and 0.3015),
                    // minX is greater than maxX and the position is left where it was.
                    if (minX <= maxX) {
                        newPositions[index] = Math.max(minX, Math.min(maxX, fraction));
                    }
                    updated = new SpeedCurve(newPositions, updated.speeds.clone());
                }
                // Moves that change nothing, such as a snapped speed or a clamped position, do not
                // notify the listener.
                if (!updated.equals(activeCurve)) {
                    modified = true;
                    commitCurve(updated);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeIndex >= 0 && activeCurve != null) {
                    activeIndex = -1;
                    if (modified) {
                        // Once the drag has changed the curve, the curve is committed again on
                        // release so the listener receives the final result.
                        commitCurve(activeCurve);
                    } else {
                        invalidate();
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            // A tap on a node that did not move counts as a click, but a cancelled
                            // gesture does not.
                            super.performClick();
                        }
                    }
                }
                return true;

            default:
                break;
        }
        return handledByDetector;
    }

    /**
     * Called both while dragging and on release; the listener is expected to be a CurveBinding,
     * and its editor receives every committed curve.
     */
    public void commitCurve(SpeedCurve newCurve) {
        curve = newCurve;
        accessHelper.invalidateNodes();
        invalidate();
        if (listener != null) {
            ((CurveBinding) listener).editor.onSpeedCurveChanged(newCurve);
        }
    }

    // -------------------------------------------------------------------------------------- //
    // Mapping
    // -------------------------------------------------------------------------------------- //

    public float getPointRadius() {
        return 9f * density;
    }

    public void updatePlotBounds() {
        // The margin fits a node circle plus the 2dp selection ring, so nodes at the edges of the
        // plot are not clipped.
        float horizontalPadding = getPointRadius() + 2f * density;
        // The left side also makes room for the widest axis label, "0.1x", plus a 6dp gap.
        float leftPadding = horizontalPadding + 6f * density
                + textPaint.measureText("0.1x")
                + getPaddingLeft();
        plotBounds.set(leftPadding, getPaddingTop() + horizontalPadding,
                getWidth() - getPaddingRight() - horizontalPadding,
                getHeight() - getPaddingBottom() - horizontalPadding);
    }

    public float timeToX(double fraction) {
        return (float) (plotBounds.left + fraction * plotBounds.width());
    }

    public double xToFraction(float x) {
        // Touches outside the plot are clamped to the start or the end of the timeline.
        return Math.max(0.0, Math.min(1.0, (x - plotBounds.left) / plotBounds.width()));
    }

    public float speedToY(double speed) {
        double logSpeed = Math.log10(speed);
        // Speeds from 0.1x to 10x give a log in [-1, 1]; map it to the bottom/top of the plot.
        return (float) (plotBounds.centerY() - logSpeed * plotBounds.height() / 2.0);
    }

    public int findPointNear(float x, float y) {
        SpeedCurve activeCurve = curve;
        if (activeCurve == null) {
            return -1;
        }
        int nearest = -1;
        // Only nodes within 24dp of the touch count; because the test uses <=, an equal distance
        // chooses the later node.
        float nearestDistance = 24f * density;
        for (int i = 0; i < activeCurve.positions.length; i++) {
            float distance = (float) Math.hypot(x - timeToX(activeCurve.positions[i]),
                    y - speedToY(activeCurve.speeds[i]));
            if (distance <= nearestDistance) {
                nearestDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }
}
