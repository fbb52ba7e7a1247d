/*
 * Draws a dashed-free white outline and four round handles over the clip whose id matches
 * selectedAssetId, and turns touches into edits of a clip's transform. A one-finger drag moves a
 * clip, snapping to the canvas centre lines and edges. Two fingers scale, rotate and move it, and
 * handle 3 scales and rotates about the clip's centre. Taps on handles 0, 1 and 2 dispatch
 * actions, and a plain tap selects a clip or clears the selection. ACTION_DOWN snapshots the
 * transform into startTransform, resetAnchor re-snapshots it on pointer changes, and every move is
 * applied relative to that snapshot. Moves go out through updateClipTransform with false, and only
 * the final value on release is sent with true.
 */
package editorkit.videoeditor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import editorkit.videoeditor.EditorActivity;
import editorkit.videoeditor.R;

import java.util.ArrayList;

import unnamed.TouchExploreHelper;
import unnamed.TimelineHost;
import unnamed.TimelineItem;
import unnamed.ClipQuad;
import unnamed.ColorUtil;
import unnamed.EditorViewModel;
import unnamed.AssetAction;
import unnamed.ChannelUtils;
import unnamed.SelectionState;
import unnamed.ViewAccessibility;
import unnamed.Clip;
import unnamed.DelegatingListener;
import unnamed.GeometryUtil;
import unnamed.AssetTransform;

public final class OverlayGestureView extends View {

    public TimelineHost host;

    /**
     * Canvas size in canvas pixels; starting at 1 keeps the divisions by these values from ever
     * dividing by zero.
     */
    public int canvasWidth = 1;
    public int canvasHeight = 1;

    /**
     * Clip being moved or edited during the current gesture; null when the touch began on empty
     * space, which makes MOVE ignore the gesture.
     */
    public TimelineItem activeItem;

    /**
     * Copy of the clip's transform taken when the gesture or its pointer set starts; moves always
     * compute from it, so small errors never accumulate across events.
     */
    public AssetTransform startTransform;

    public float downX;
    public float downY;
    public float pinchMidX;
    public float pinchMidY;
    /**
     * Centre of the selected quad's bounding box in view pixels, used as the fixed point for
     * handle-3 scale and rotation.
     */
    public float pivotX;
    public float pivotY;
    /**
     * Distance from the finger to the handle centre at ACTION_DOWN; subtracting it keeps the
     * handle from jumping under the finger, e.g. a touch 5 px right of the handle uses x - 5.
     */
    public float grabOffsetX;
    public float grabOffsetY;
    public double pivotDistance;
    public double grabAngle;
    public double pinchStartDistance;
    public double pinchStartAngle;
    /**
     * Set once a pointer has travelled touchSlop or a pinch happened; a release with this still
     * false counts as a tap.
     */
    public boolean dragged;
    public boolean guideVertical;
    public boolean guideHorizontal;

    /**
     * Index of the handle grabbed at ACTION_DOWN, or -1 when the gesture moves the whole clip.
     */
    public int handleIndex = -1;
    public int pointerId = -1;
    public final int touchSlop;
    public final float density;
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path outlinePath = new Path();
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint activeHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Drawable[] handleDrawables = new Drawable[4];
    public String selectedAssetId;
    public final TouchExploreHelper touchHelper = new TouchExploreHelper(this, this, (byte) 2);

    public OverlayGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentDescription(context.getString(R.string.ve_overlay_gesture));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        final int accent = ColorUtil.resolveColor(getContext(), ChannelUtils.resolveAttr(this, R.attr.vePrimary));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Alpha 176 of 255 makes the dashed guide lines partly see-through.
        outlinePaint.setColor(ColorUtil.withAlpha(accent, 176));
        outlinePaint.setPathEffect(new DashPathEffect(new float[]{8f, 8f}, 0f));
        density = getResources().getDisplayMetrics().density;
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(1.5f * density);
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setShadowLayer(2f * density, 0f, 0f, 0x80000000);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setShadowLayer(2f * density, 0f, density / 2f, 0x60000000);
        activeHandlePaint.setColor(0xffE53935);
        activeHandlePaint.setShadowLayer(2f * density, 0f, density / 2f, 0x60000000);
        final int[] handleResources = new int[] {
            R.drawable.ve_ic_handle_remove,
            R.drawable.ve_ic_handle_settings,
            R.drawable.ve_ic_handle_fix,
            R.drawable.ve_ic_handle_resize,
        };
        for (int i = 0; i < handleResources.length; i++) {
            // mutate() lets the tint below apply to these instances without sharing state with
            // other users of the same drawable.
            handleDrawables[i] = context.getDrawable(handleResources[i]).mutate();
            // The icon on handle 0 is tinted white because that handle's circle is drawn with the
            // red activeHandlePaint; the other icons are dark on white circles.
            handleDrawables[i].setTint(i == 0 ? Color.WHITE : 0xff202124);
        }
        ViewAccessibility.setDelegate(this, touchHelper);
    }

    public void setHost(TimelineHost host) {
        this.host = host;
    }

    /**
     * The accessibility helper's virtual views must be rebuilt because which handles exist depends
     * on the selection.
     */
    public void setSelectedAssetId(String assetId) {
        selectedAssetId = assetId;
        touchHelper.invalidateVirtualViews();
        invalidate();
    }

    @Override public boolean dispatchHoverEvent(MotionEvent event) {
        // Hover and key events go to the accessibility helper first and fall back to normal
        // handling only when it does not consume them.
        return touchHelper.handleHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        return touchHelper.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        touchHelper.handleFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final TimelineHost target = host;
        if (target == null || selectedAssetId == null) return;
        // Quads come back in canvas pixels, so every corner is multiplied by 1/getScale() to reach
        // view pixels.
        ArrayList<TimelineItem> items = ((DelegatingListener) target).collectTextItems();
        for (TimelineItem item : items) {
            Clip clip = item.clip;
            if (!clip.id.equals(selectedAssetId)) continue;
            final ClipQuad sp = GeometryUtil.computeQuad(canvasWidth, canvasHeight, clip, item.width, item.height);
            final float[] cx = (float[]) sp.cornerX;
            final float[] cy = (float[]) sp.cornerY;
            final float scale = 1f / getScale();
            // Corners are joined in the order 0, 1, 3, 2 rather than in index order.
            outlinePath.reset();
            outlinePath.moveTo(cx[0] * scale, cy[0] * scale);
            outlinePath.lineTo(cx[1] * scale, cy[1] * scale);
            outlinePath.lineTo(cx[3] * scale, cy[3] * scale);
            outlinePath.lineTo(cx[2] * scale, cy[2] * scale);
            outlinePath.close();
            canvas.drawPath(outlinePath, highlightPaint);
            final float radius = 12f * density;
            for (int i = 0; i < 4; i++) {
                // handle 1 is only shown for clip types 2 and 4
                if (i == 1 && clip.type != 4 && clip.type != 2) continue;
                // Handle centres are clamped 12 dp inside the view, so a corner that lies off
                // screen still shows a whole, touchable handle at the edge.
                final float x = Math.max(12f * density, Math.min(getWidth() - 12f * density, cx[i] * scale));
                final float y = Math.max(12f * density, Math.min(getHeight() - 12f * density, cy[i] * scale));
                canvas.drawCircle(x, y, radius, i == 0 ? activeHandlePaint : handlePaint);
                final int pad = Math.round(radius * .62f);
                handleDrawables[i].setBounds(Math.round(x) - pad, Math.round(y) - pad, Math.round(x) + pad, Math.round(y) + pad);
                handleDrawables[i].draw(canvas);
            }
        }
        // The guide lines exist only while a clip is being dragged and were set by snapping in
        // ACTION_MOVE.
        if (activeItem != null && guideVertical) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), outlinePaint);
        }
        if (activeItem != null && guideHorizontal) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, outlinePaint);
        }
    }

    @Override public boolean onTouchEvent(android.view.MotionEvent event) {
        final TimelineHost target = host;
        if (target == null) return false;
        switch (event.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pinchMidX = event.getX();
                pinchMidY = event.getY();
                dragged = false;
                // Finds the currently selected clip, because handles can only be grabbed on that
                // clip.
                TimelineItem selectedItem = null;
                if (selectedAssetId != null) {
                    final ArrayList<TimelineItem> selectedItems = ((DelegatingListener) target).collectTextItems();
                    for (TimelineItem item : selectedItems) {
                        if (item.clip.id.equals(selectedAssetId)) {
                            selectedItem = item;
                            break;
                        }
                    }
                }
                final TimelineItem tappedItem = findItemAt(event.getX(), event.getY());
                // When the finger lands on a different clip than the selected one, hitHandle uses
                // the tighter 12 dp radius, so the other clip can still be grabbed near the
                // handles.
                final boolean differentTap = tappedItem != null && selectedItem != null
                    && !tappedItem.clip.id.equals(selectedItem.clip.id);
                handleIndex = selectedItem == null ? -1 : hitHandle(selectedItem, event.getX(), event.getY(), differentTap);
                if (handleIndex >= 0) {
                    activeItem = selectedItem;
                    pointerId = event.getPointerId(0);
                    final Clip clip = activeItem.clip;
                    final String id = clip.id;
                    // Handle-3 setup measures the finger's position relative to the quad centre
                    // now; later moves compare against these distances and angles.
                    startTransform = clip.transform.copy();
                    ((DelegatingListener) target).setPendingClip(id);
                    final ClipQuad sp = GeometryUtil.computeQuad(canvasWidth, canvasHeight, clip, activeItem.width, activeItem.height);
                    final float scale = 1f / getScale();
                    pivotX = (sp.minX() + sp.maxX()) / 2f * scale;
                    pivotY = (sp.minY() + sp.maxY()) / 2f * scale;
                    final float handleX = ((float[]) sp.cornerX)[handleIndex] * scale;
                    final float handleY = ((float[]) sp.cornerY)[handleIndex] * scale;
                    grabOffsetX = event.getX() - handleX;
                    grabOffsetY = event.getY() - handleY;
                    // The max with 1.0 keeps the later scale division finite when the handle sits
                    // on the pivot.
                    pivotDistance = Math.max(1.0, Math.hypot(handleX - pivotX, handleY - pivotY));
                    grabAngle = Math.atan2(handleY - pivotY, handleX - pivotX);
                    // Stops parent views from intercepting the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                activeItem = findItemAt(event.getX(), event.getY());
                if (activeItem != null) {
                    startTransform = activeItem.clip.transform.copy();
                    ((DelegatingListener) target).setPendingClip(activeItem.clip.id);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                // Returning true even when nothing was hit keeps the stream coming, so ACTION_UP
                // can clear the selection on a tap in empty space.
                return true;
            case android.view.MotionEvent.ACTION_POINTER_DOWN:
                // Extra fingers are ignored while a handle is held; otherwise the new pointer set
                // becomes the new baseline.
                if (handleIndex >= 0 || activeItem == null) return true;
                resetAnchor(event, -1);
                return true;
            case android.view.MotionEvent.ACTION_POINTER_UP:
                if (handleIndex >= 0 || activeItem == null) return true;
                // On POINTER_UP the lifting pointer is still in the event, so its index is passed
                // to be skipped.
                resetAnchor(event, event.getActionIndex());
                return true;
            case android.view.MotionEvent.ACTION_MOVE:
                if (activeItem == null) return true;
                if (handleIndex >= 0) {
                    // The handle follows the pointer that started the gesture, found by id because
                    // pointer indices shift as fingers come and go.
                    final int pointer = event.findPointerIndex(pointerId);
                    if (pointer < 0) return true;
                    final float x = event.getX(pointer);
                    final float y = event.getY(pointer);
                    if (handleIndex == 3) {
                        final float touchedX = x - grabOffsetX;
                        final float touchedY = y - grabOffsetY;
                        final boolean moved = Math.hypot(x - downX, y - downY) >= touchSlop;
                        if (!dragged && !moved) return true;
                        dragged = true;
                        final AssetTransform transform = activeItem.clip.transform;
                        final double distance = Math.hypot(touchedX - pivotX, touchedY - pivotY);
                        // Scale is the ratio of the finger's current distance from the pivot to
                        // its starting distance: 100 px at the start and 150 px now gives 1.5, so
                        // a start scale of 1.0 becomes 1.5, clamped to 0.05..16.
                        final double scale = distance / pivotDistance;
                        transform.scaleX = Math.max(.05, Math.min(16.0, startTransform.scaleX * scale));
                        transform.scaleY = Math.max(.05, Math.min(16.0, startTransform.scaleY * scale));
                        final double angle = Math.toDegrees(Math.atan2(touchedY - pivotY, touchedX - pivotX) - grabAngle);
                        transform.rotate = startTransform.rotate + angle;
                        // snap the rotation to multiples of 90 degrees
                        final double snap = Math.round(transform.rotate / 90) * 90;
                        if (Math.abs(transform.rotate - snap) < 3.0) transform.rotate = snap;
                        // Java's % keeps the sign, so the two checks below fold the result into
                        // (-180, 180]: 270 becomes -90, and -190 stays -190 after % and then
                        // becomes 170.
                        transform.rotate %= 360.0;
                        if (transform.rotate > 180.0) transform.rotate -= 360.0;
                        if (transform.rotate <= -180.0) transform.rotate += 360.0;
                        ((DelegatingListener) target).updateClipTransform(activeItem.clip.id, transform, false);
                        invalidate();
                        return true;
                    }
                    // Handles 0 to 2 never change the transform; moving only records whether the
                    // touch can still count as a tap.
                    dragged |= Math.hypot(x - downX, y - downY) >= touchSlop;
                    return true;
                }
                if (event.getPointerCount() >= 2) {
                    // A pinch counts as dragging at once, with no slop check.
                    dragged = true;
                    final AssetTransform transform = activeItem.clip.transform;
                    final double distance = Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    // Scale and angle are measured against the baseline that resetAnchor stored
                    // when the second finger went down; the max guards against a zero start
                    // distance.
                    final double scale = distance / Math.max(.001, pinchStartDistance);
                    transform.scaleX = Math.max(.05, Math.min(16.0, startTransform.scaleX * scale));
                    transform.scaleY = Math.max(.05, Math.min(16.0, startTransform.scaleY * scale));
                    final double angle = Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)) - pinchStartAngle);
                    transform.rotate = startTransform.rotate + angle;
                    final double snap = Math.round(transform.rotate / 90) * 90;
                    if (Math.abs(transform.rotate - snap) < 3.0) transform.rotate = snap;
                    transform.rotate %= 360.0;
                    if (transform.rotate > 180.0) transform.rotate -= 360.0;
                    if (transform.rotate <= -180.0) transform.rotate += 360.0;
                    // Translation is stored as a fraction of the canvas: the view-pixel shift of
                    // the two-finger midpoint times getScale() gives canvas pixels, then division
                    // by the canvas size. A 50 px shift at scale 2 on a 1000 px canvas adds 0.1.
                    transform.translateX = startTransform.translateX + getScale() * (((event.getX(0) + event.getX(1)) / 2f) - pinchMidX) / canvasWidth;
                    transform.translateY = startTransform.translateY + getScale() * (((event.getY(0) + event.getY(1)) / 2f) - pinchMidY) / canvasHeight;
                    ((DelegatingListener) target).updateClipTransform(activeItem.clip.id, transform, false);
                    invalidate();
                    return true;
                }
                final float x = event.getX();
                final float y = event.getY();
                // Uses pointer index 0 and the drag origin that ACTION_DOWN or resetAnchor set.
                if (!dragged && Math.hypot(x - downX, y - downY) < touchSlop) return true;
                dragged = true;
                final AssetTransform transform = activeItem.clip.transform;
                transform.translateX = startTransform.translateX + getScale() * (x - downX) / canvasWidth;
                transform.translateY = startTransform.translateY + getScale() * (y - downY) / canvasHeight;
                final AssetTransform adjusted = transform;
                final boolean wasVertical = guideVertical;
                final boolean wasHorizontal = guideHorizontal;
                guideVertical = false;
                guideHorizontal = false;
                // snap to the canvas centre lines, then to the canvas edges
                if (Math.abs(adjusted.translateX) < .012) {
                    adjusted.translateX = 0;
                    guideVertical = true;
                }
                if (Math.abs(adjusted.translateY) < .012) {
                    adjusted.translateY = 0;
                    guideHorizontal = true;
                }
                // The quad is computed after the new translation was written into the clip's own
                // transform, so it reflects the dragged position.
                final ClipQuad sp = GeometryUtil.computeQuad(canvasWidth, canvasHeight, activeItem.clip, activeItem.width, activeItem.height);
                if (!guideVertical) {
                    // left is the gap from the canvas's left edge to the quad as a fraction of
                    // width; if the quad starts 10 px into a 1000 px canvas, left is 0.01 and
                    // translateX drops by 0.01 to align it. The right edge is tried only when the
                    // left does not snap.
                    final double left = sp.minX() / canvasWidth;
                    final double right = 1f - sp.maxX() / canvasWidth;
                    if (Math.abs(left) < .012) {
                        adjusted.translateX -= left;
                        guideVertical = true;
                    } else if (Math.abs(right) < .012) {
                        adjusted.translateX += right;
                        guideVertical = true;
                    }
                }
                if (!guideHorizontal) {
                    final double top = sp.minY() / canvasHeight;
                    final double bottom = 1f - sp.maxY() / canvasHeight;
                    if (Math.abs(top) < .012) {
                        adjusted.translateY -= top;
                        guideHorizontal = true;
                    } else if (Math.abs(bottom) < .012) {
                        adjusted.translateY += bottom;
                        guideHorizontal = true;
                    }
                }
                // Vibrates only when a guide newly appears, not on every move while it stays
                // snapped.
                if ((guideVertical && !wasVertical) || (guideHorizontal && !wasHorizontal)) {
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                }
                ((DelegatingListener) target).updateClipTransform(activeItem.clip.id, adjusted, false);
                invalidate();
                return true;
            case android.view.MotionEvent.ACTION_CANCEL:
            case android.view.MotionEvent.ACTION_UP:
                // ACTION_CANCEL never counts as a tap, so it never triggers handle actions,
                // selection changes or performClick.
                final boolean tapped = !dragged && event.getActionMasked() == android.view.MotionEvent.ACTION_UP;
                if (activeItem != null && handleIndex >= 0) {
                    final String id = activeItem.clip.id;
                    final boolean completedTap = !dragged && event.getActionMasked() == android.view.MotionEvent.ACTION_UP;
                    // Only a resize that actually moved is committed; otherwise the pending marker
                    // for this clip is dropped without a commit.
                    if (handleIndex == 3 && dragged) {
                        ((DelegatingListener) target).updateClipTransform(id, activeItem.clip.transform.copy(), true);
                    } else {
                        clearPendingIfMatching(target, id);
                    }
                    if (completedTap && handleIndex == 0) {
                        final EditorViewModel viewModel = ((EditorActivity) ((DelegatingListener) target).holder).viewModel;
                        viewModel.commitEdit(null, new AssetAction(id, (byte) 10));
                        final SelectionState selection = viewModel.selectedKeyHolder;
                        // The selection is cleared only if it still points at the clip the handle
                        // belonged to.
                        if (id.equals(selection.getValue())) {
                            selection.setValue(null);
                        }
                    } else if (completedTap && handleIndex == 1) {
                        ((DelegatingListener) target).showEditorDialog(id);
                    } else if (completedTap && handleIndex == 2) {
                        ((EditorActivity) ((DelegatingListener) target).holder).viewModel.commitEdit(null, new AssetAction(id, (byte) 8));
                    }
                    // Handle gestures return here, so the guide flags are left as they are; only
                    // drag gestures set them.
                    activeItem = null;
                    handleIndex = -1;
                    pointerId = -1;
                    invalidate();
                    // performClick keeps the tap visible to accessibility services and click
                    // listeners.
                    if (tapped) performClick();
                    return true;
                }
                if (activeItem != null) {
                    // A finished drag or pinch commits a copy of the final transform with true; a
                    // plain tap only clears a matching pending marker.
                    if (dragged) {
                        ((DelegatingListener) target).updateClipTransform(activeItem.clip.id, activeItem.clip.transform.copy(), true);
                    } else {
                        clearPendingIfMatching(target, activeItem.clip.id);
                    }
                    // A tap on a clip that is not yet selected selects it, both locally and in the
                    // view model.
                    if (!dragged && !activeItem.clip.id.equals(selectedAssetId)) {
                        selectedAssetId = activeItem.clip.id;
                        ((EditorActivity) ((DelegatingListener) target).holder).viewModel.selectedKeyHolder.setValue(selectedAssetId);
                    }
                } else if (!dragged && event.getActionMasked() == android.view.MotionEvent.ACTION_UP && selectedAssetId != null) {
                    selectedAssetId = null;
                    ((EditorActivity) ((DelegatingListener) target).holder).viewModel.selectedKeyHolder.setValue(null);
                }
                activeItem = null;
                guideVertical = false;
                guideHorizontal = false;
                invalidate();
                if (tapped) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Clears the view model's pendingLabel only when it names this clip, so a marker for another
     * clip is left untouched.
     */
    private void clearPendingIfMatching(TimelineHost target, String id) {
        EditorViewModel viewModel = ((EditorActivity) ((DelegatingListener) target).holder).viewModel;
        if (!id.equals(viewModel.pendingLabel)) return;
        viewModel.pendingLabel = null;
    }

    /**
     * Picks the first two pointers, skipping the one being released, and re-snapshots the
     * transform so the gesture continues from where it is. Two remaining pointers reset the pinch
     * baseline and hide the guides; one remaining pointer becomes the new drag origin, so the clip
     * does not jump when a pinch turns back into a drag.
     */
    public final void resetAnchor(android.view.MotionEvent event, int releasedPointer) {
        int first = -1;
        int second = -1;
        for (int i = 0; i < event.getPointerCount() && second < 0; i++) {
            if (i == releasedPointer) continue;
            if (first < 0) first = i;
            else second = i;
        }
        startTransform = activeItem.clip.transform.copy();
        if (second >= 0) {
            final float pointerDx = event.getX(second) - event.getX(first);
            final float pointerDy = event.getY(second) - event.getY(first);
            pinchStartDistance = Math.hypot(pointerDx, pointerDy);
            pinchStartAngle = Math.atan2(pointerDy, pointerDx);
            pinchMidX = (event.getX(first) + event.getX(second)) / 2f;
            pinchMidY = (event.getY(first) + event.getY(second)) / 2f;
            guideHorizontal = false;
            guideVertical = false;
            invalidate();
        } else if (first >= 0) {
            downX = event.getX(first);
            downY = event.getY(first);
        }
    }

    /**
     * Canvas pixels per view pixel: a 1920 px canvas shown in a 960 px wide view gives 2.0, so a
     * touch at x 100 maps to canvas x 200. It falls back to 1 before the view is laid out.
     */
    public final float getScale() {
        return getWidth() > 0 ? (float) canvasWidth / getWidth() : 1f;
    }

    /**
     * Searches from the end of the list, so the last item whose quad contains the point wins. The
     * point is converted to canvas pixels because the quads are in canvas pixels.
     */
    public final TimelineItem findItemAt(float touchX, float touchY) {
        final ArrayList<TimelineItem> items = new ArrayList<TimelineItem>(((DelegatingListener) host).collectTextItems());
        final float x = touchX * getScale();
        final float y = touchY * getScale();
        for (int i = items.size() - 1; i >= 0; i--) {
            final TimelineItem item = items.get(i);
            final ClipQuad sp = GeometryUtil.computeQuad(
                    canvasWidth, canvasHeight,
                    item.clip, item.width, item.height
            );
            if (sp.contains(x, y)) return item;
        }
        return null;
    }

    /**
     * Returns the nearest handle within reach, or -1. The reach is 24 dp, or 12 dp when
     * alternateTap is set. Because the comparison uses <=, a tie goes to the higher index.
     */
    private int hitHandle(TimelineItem item, float touchX, float touchY, boolean alternateTap) {
        final Clip clip = item.clip;
        final ClipQuad sp = GeometryUtil.computeQuad(canvasWidth, canvasHeight, clip, item.width, item.height);
        final float scale = 1f / getScale();
        final float dpTouchSlop = 12f * density;
        float threshold = alternateTap ? dpTouchSlop : 2f * dpTouchSlop;
        double closest = Double.MAX_VALUE;
        int hit = -1;
        for (int i = 0; i < 4; i++) {
            // This applies the same visibility rule as onDraw, so a hidden handle can never be
            // hit.
            if (i == 1 && clip.type != 4 && clip.type != 2) continue;
            // Distances are measured to the clamped positions, matching where onDraw puts the
            // handles.
            final float visibleX = Math.max(12f * density, Math.min(getWidth() - 12f * density, ((float[]) sp.cornerX)[i] * scale));
            final float visibleY = Math.max(12f * density, Math.min(getHeight() - 12f * density, ((float[]) sp.cornerY)[i] * scale));
            final double distance = Math.hypot(touchX - visibleX, touchY - visibleY);
            if (distance <= threshold && distance <= closest) {
                closest = distance;
                hit = i;
            }
        }
        // a touch inside the clip that is not right on a handle moves the clip instead
        return hit >= 0 && closest > dpTouchSlop && sp.contains(touchX * getScale(), touchY * getScale()) ? -1 : hit;
    }

}
