/*
 * Draws and drives a zoomable, horizontally scrolling timeline. It shows a time ruler, one row per
 * clip group of the project's layers, a drag ghost with an insertion marker, edge fades with a
 * scrollbar for rows that scroll vertically, and a centered playhead line. setProject rebuilds the
 * RowState list from the project. layoutRows then gives each row a layout position and a pinned
 * flag, and updateRowOffsets turns those into on-screen tops using rowScroll. The shared
 * TimelineState holds zoom, horizontal scroll, playhead and the touching flag; RowPainter reads
 * it, while touch handling and computeScroll write it through TimelineGestureController. Edits and
 * scrubs leave through the listener, cast to EditorBridge.
 */
package editorkit.videoeditor.timeline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import editorkit.videoeditor.EditorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;

import unnamed.AnimationUpdateListener;
import unnamed.ClipGroup;
import unnamed.ClipMoveAction;
import unnamed.Clip;
import unnamed.JsonPayload;
import unnamed.EditorBridge;
import unnamed.EditorBridge2;
import unnamed.EditorViewModel;
import unnamed.ErrorLog;
import unnamed.HoverKeyHandler;
import unnamed.IntSavedState;
import unnamed.LayoutMetrics;
import unnamed.Project;
import unnamed.RowPainter;
import unnamed.RowState;
import unnamed.TimelineGestureController;
import unnamed.TimelineListener;
import unnamed.TimelineState;
import unnamed.ViewAccessibility;

public final class TimelineView extends View {
    /**
     * Shared by reference with the painter and gesture controller built in the constructor, so
     * zoom, horizontal scroll, playhead and the touching flag stay in step across all three.
     */
    public final TimelineState viewport = new TimelineState();
    /**
     * RowState entries in the order setProject builds them: tracks with retryCount 0 first, then
     * 1, then 2, each in layer order. Layout, hit tests and drawing all walk this order.
     */
    public final ArrayList rows = new ArrayList();
    public final LayoutMetrics metrics;
    public final RowPainter painter;
    public final TimelineGestureController touchController;
    public final HoverKeyHandler hoverKeyHandler;
    public TimelineListener listener;
    /**
     * Bottom of the last row plus one spacing, in unscrolled content coordinates; getMaxRowScroll
     * and onMeasure derive from it.
     */
    public int contentHeight;
    /**
     * True while the current touch may still count as a click. It is cleared once the finger moves
     * beyond touchSlop from touchDownX/touchDownY, on cancel, or when a second pointer goes down.
     */
    public boolean pendingTap;
    public float touchDownX;
    public float touchDownY;
    public final int touchSlop;

    /**
     * Vertical scroll of the non-pinned rows in pixels. Once the view has a height it is kept
     * within 0..getMaxRowScroll.
     */
    public int rowScroll;
    /**
     * Top edge below which scrolling rows are visible. It is the bottom of the pinned block when
     * pinning is active, otherwise just under the ruler.
     */
    public int rowMinY;
    public static final int INITIAL_ROW = 0;
    /**
     * Runs the row height animation started by updateRowHeights. It is cancelled whenever rows are
     * rebuilt or heights change again, and ended on detach.
     */
    public ValueAnimator rowScrollAnimator;
    /**
     * uuid of the project whose saved zoom and scroll were last applied. Saved values are read
     * again only when a different uuid arrives.
     */
    public String projectId;
    public String selectedAssetId;
    public boolean compactOverlays;
    /**
     * Selected id whose clip had no row when it was selected. setProject retries scrolling to it
     * after the next rebuild, then clears it either way.
     */
    public String pendingSelectedAssetId;
    /**
     * Row scroll restored from saved state, or -1 when nothing is pending. It is applied only once
     * rows exist and the view has a height.
     */
    public int pendingRowScrollY = -1;
    public Set missingAssets = Collections.emptySet();
    public Project project;

    public TimelineView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Default zoom until a project supplies a saved one.
        viewport.pixelsPerSecond = 60.0;
        final TimelineView view = this;
        EditorBridge2 bridge = new EditorBridge2(view, (byte) 17);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        // Metrics are created before the painter and gesture controller because both receive this
        // same instance along with the viewport.
        metrics = new LayoutMetrics(view);
        painter = new RowPainter(view, viewport, metrics);
        touchController = new TimelineGestureController(view, viewport, metrics);
        hoverKeyHandler = new HoverKeyHandler(view, bridge);
        // The hover and key handler also serves as the accessibility delegate. refreshNodes is
        // called on it wherever rows, selection or scroll change.
        ViewAccessibility.setDelegate(view, hoverKeyHandler);
        view.setContentDescription(ctx.getString(2131887531));
        // Clickable so the tap tracking in onTouchEvent can reach performClick; focusable so key
        // events reach dispatchKeyEvent.
        view.setClickable(true);
        view.setFocusable(true);
    }

    public void setProject(Project project) {
        // Accessibility nodes are refreshed before the rows they mirror are rebuilt.
        hoverKeyHandler.refreshNodes();
        this.project = project;
        boolean notTouching = !viewport.touching;
        // Cached bitmaps are dropped only while no touch is in progress, so a project update that
        // arrives mid-gesture keeps the cache.
        if (notTouching) painter.bitmapCache.clear();
        // Saved zoom and scroll are applied only when the project uuid changes. Repeated updates
        // of the same project keep the current viewport.
        if (project != null && !project.uuid.equals(projectId)) {
            projectId = project.uuid;
            double pps = project.ui.optDouble("pixelPerSecond", viewport.pixelsPerSecond);
            if (Double.isNaN(pps)) pps = 60.0;
            // Zoom rules: a missing key keeps the current value, NaN becomes 60, then the result
            // is clamped to 1..2000. A stored 5000 becomes 2000 and 0.5 becomes 1.
            viewport.pixelsPerSecond = Math.max(1.0, Math.min(2000.0, pps));
            if (project.ui.has("scrollPos")) {
                long ms = project.ui.optLong("scrollPos", 0);
                // scrollPos is stored in milliseconds and converted with the zoom just applied:
                // 1500 ms at 60 pps gives scrollPx 90.
                viewport.scrollPx = ms * viewport.pixelsPerSecond / 1000.0;
            }
        }

        compactOverlays = project != null && project.ui.optBoolean("compactOverlays", false);

        // A running height animation refers to the old RowState objects, so it is cancelled before
        // the list is cleared.
        if (rowScrollAnimator != null) {
            rowScrollAnimator.cancel();
            rowScrollAnimator = null;
        }
        rows.clear();
        if (this.project != null) {
            // Three passes put all retryCount 0 tracks first, then 1, then 2. Tracks with any
            // other value get no rows, and each pending ClipGroup of a track becomes one row.
            for (int retryCount = 0; retryCount < 3; retryCount++) {
                for (Object layer : this.project.layers) {
                    JsonPayload t = (JsonPayload) layer;
                    if (t.retryCount != retryCount) continue;
                    for (Object item : t.pendingItems) {
                        ClipGroup g = (ClipGroup) item;
                        final RowState rowState = new RowState();
                        rowState.track = t;
                        rowState.group = g;
                        // Height and targetHeight start equal, so a fresh row is not animated.
                        final int h = getRowHeight(rowState);
                        rowState.height = h;
                        rowState.targetHeight = h;
                        rows.add(rowState);
                    }
                }
            }
        }
        // Rows need positions before the duration clamp and before the pending row scroll, which
        // waits for rows to exist.
        layoutRows();
        if (!viewport.touching) {
            // Horizontal scroll is clamped only while no finger is down, so a running gesture is
            // not jerked.
            viewport.clampToDuration(getDurationUs());
        }
        applyPendingRowScroll();
        // A selection made before its clip had a row is scrolled into view now, without animation.
        // The pending id is dropped whether or not a row matched.
        if (pendingSelectedAssetId != null && this.project != null) {
            final Clip clip = this.project.findAsset(pendingSelectedAssetId);
            RowState rs = null;
            if (clip != null) {
                rs = findRowForClip(clip);
            }
            if (rs != null) {
                scrollRowIntoView(rs, false);
            }
        }
        pendingSelectedAssetId = null;
        invalidate();
    }

    public final long getDurationUs() {
        if (this.project == null) {
            return 0L;
        }
        // Duration is kept in ms and scaled to microseconds: 90,000 ms becomes 90,000,000 us. With
        // no project the result is 0.
        return this.project.computeDuration() * 1000L;
    }

    public void setMissingAssetIds(Set<String> ids) {
        TimelineView.this.hoverKeyHandler.refreshNodes();
        // Only stores the set, refreshes nodes and repaints; row heights and layout are not
        // touched.
        TimelineView.this.missingAssets = ids;
        TimelineView.this.invalidate();
    }

    public void setPixelsPerSecond(double pixelsPerSecond) {
        // Same rules as in setProject: NaN becomes 60, then 1..2000. The horizontal scroll is
        // re-clamped to the new zoom, but no invalidate is issued here.
        viewport.pixelsPerSecond = Math.max(1.0, Math.min(2000.0, Double.isNaN(pixelsPerSecond) ? 60.0 : pixelsPerSecond));
        viewport.clampToDuration(getDurationUs());
    }

    public void setPlayheadUs(long us) {
        viewport.playheadUs = us;
        if (!viewport.touching) {
            // While idle the playhead drives the horizontal scroll: 2,500,000 us at 60 pps gives
            // scrollPx 150. During a touch only playheadUs changes and no repaint is requested.
            viewport.scrollPx = viewport.playheadUs / 1000000.0 * viewport.pixelsPerSecond;
            invalidate();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pinning depends on the view height, so rows are laid out again. A restored row scroll
        // that waited for a height can apply now.
        viewport.viewWidth = w;
        layoutRows();
        applyPendingRowScroll();
    }

    public final void layoutRows() {
        // Content starts below the ruler plus one spacing.
        int y = metrics.rulerHeight + metrics.rowSpacing;
        int fixed = y;
        final ArrayList rows = this.rows;
        final int size = rows.size();
        int j = 0;
        // First pass adds up every retryCount 0 row with its spacing, giving the bottom edge of
        // the pinned block in fixed.
        while (j < size) {
            Object next = rows.get(j);
            j++;
            final RowState rs = (RowState) next;
            if (rs.track.retryCount == 0) {
                fixed += rs.height + metrics.rowSpacing;
            }
        }
        // rows of kind 0 stay pinned only while enough room is left for the scrolling rows
        boolean available = getHeight() == 0 || getHeight() - fixed >= metrics.minScrollableHeight;
        final int size1 = rows.size();
        int lastState = y;
        int i = 0;
        while (i < size1) {
            Object next = rows.get(i);
            i++;
            final RowState rs2 = (RowState) next;
            // layoutTop is cumulative over all rows, pinned or not. The pinned block sits at the
            // top only because setProject lists retryCount 0 rows first.
            rs2.layoutTop = lastState;
            // Pinning is all or nothing. Example: ruler 30 and spacing 4 give y 34; one retryCount
            // 0 row of 60 gives fixed 98. In a 300 px view with minScrollableHeight 150, the room
            // left is 202, so the row pins. A height of 0 (not yet measured) also counts as enough
            // room.
            rs2.pinned = available && rs2.track.retryCount == 0;
            lastState += rs2.height + metrics.rowSpacing;
        }
        contentHeight = lastState;
        // Without pinning, scrolling rows may use everything below the ruler.
        rowMinY = available ? fixed : y;
        // The clamp runs only once measured, so a row scroll set before layout is not cut to zero.
        // Example: contentHeight 500 in a 300 px view gives max 200, and a rowScroll of 250
        // becomes 200.
        if (getHeight() > 0) {
            final int max = getMaxRowScroll();
            final int lastState2 = Math.max(0, Math.min(max, rowScroll));
            rowScroll = lastState2;
        }
        // Tops must be recomputed whenever layoutTop or rowScroll changes.
        updateRowOffsets();
    }

    public final void updateRowOffsets() {
        final ArrayList rows = this.rows;
        final int size = rows.size();
        int i = 0;
        while (i < size) {
            final RowState rs = (RowState) rows.get(i);
            i++;
            final boolean c = rs.pinned;
            final int d = rs.layoutTop;
            // Pinned rows stay at their layout position; the others shift up by rowScroll.
            // layoutTop 400 with rowScroll 120 draws at 280.
            rs.top = (c ? d : d - rowScroll);
        }
    }

    public final int getMaxRowScroll() {
        // Zero when everything fits; content 500 in a 300 px view gives 200.
        return Math.max(0, contentHeight - getHeight());
    }

    public final RowState findRowForClip(Clip clip) {
        final ArrayList rows = this.rows;
        final int size = rows.size();
        int j = 0;
        while (j < size) {
            Object next = rows.get(j);
            j++;
            final RowState rs = (RowState) next;
            final ArrayList pendingItems = rs.group.clips;
            // Matching uses list containment and the first row wins. Null means no row holds the
            // clip, and callers then skip scrolling.
            if (pendingItems.contains(clip)) {
                return rs;
            }
        }
        final RowState rs2 = null;
        return rs2;
    }

    public final Clip findClipAt(float x1, float y1) {
        RowState rs = findRowAt(y1);
        if (rs != null) {
            // x is converted to whole milliseconds through the viewport. A clip covers its start
            // inclusive and its end exclusive, so a clip spanning 1000..3000 ms is missed at
            // exactly 3000 ms and a following clip starting there is found instead.
            long targetMs = viewport.xToUs(x1) / 1000L;
            final ArrayList pendingItems = rs.group.clips;
            int size = pendingItems.size();
            int j = 0;
            while (j < size) {
                Object next = pendingItems.get(j);
                j++;
                final Clip clip = (Clip) next;
                if (targetMs >= clip.beginMs && targetMs < clip.endMs()) {
                    return clip;
                }
            }
        }
        final Clip clip2 = null;
        return clip2;
    }

    public final ArrayList getClipsAfterFirst() {
        ArrayList list = new ArrayList<>();
        Project project = this.project;
        if (project != null) {
            ArrayList clips = project.getFirstTrack().clips;
            // Starts at index 1, so the main group's first clip is always left out. The list is
            // empty with no project or fewer than two clips.
            for (int i = 1; i < clips.size(); i++) {
                list.add((Clip) clips.get(i));
            }
        }
        return list;
    }

    public final RowState findRowAt(float y) {
        final ArrayList rows = this.rows;
        final int size = rows.size();
        int i = 0;
        while (i < size) {
            final RowState rs = (RowState) rows.get(i);
            i++;
            // The first match wins; because pinned rows come first, they win over a scrolled row
            // overlapping at the same y.
            if (rowContainsY(rs, y)) return rs;
        }
        return null;
    }

    public final boolean rowContainsY(RowState rs, float y) {
        float spacing = metrics.rowSpacing;
        // Each row also claims half a spacing above and below, so the gaps between rows have no
        // dead zone. Top 100, height 60 and spacing 8 cover y from 96 up to just below 164.
        boolean aboveRow = y < rs.top - spacing / 2.0f;
        boolean belowRow = y >= rs.top + rs.height + spacing / 2.0f;
        if (aboveRow || belowRow) return false;
        // A scrolled row that slid under the pinned block can only be hit below rowMinY, so
        // touches there go to the pinned row.
        return rs.pinned || y >= rowMinY;
    }

    public final Rect getRowBounds(RowState row, int left, int right) {
        int top;
        int bottom;
        // A null row yields a 1 px strip at the ruler's bottom edge.
        if (row == null) {
            top = metrics.rulerHeight;
            bottom = top + 1;
        } else {
            top = row.top;
            bottom = row.height + top;
            // Scrolling rows are cut to the visible band between rowMinY and the view bottom;
            // pinned rows keep their full extent.
            if (!row.pinned) {
                top = Math.max(top, rowMinY);
                bottom = Math.min(bottom, getHeight());
            }
            if (bottom <= top) {
                // row scrolled out of the visible area: place a 1px rect just outside it
                if (row.top < rowMinY) {
                    top = -2;
                } else {
                    top = getHeight() + 1;
                }
                bottom = top + 1;
            }
        }
        // The max keeps the rect at least 1 px tall for every input.
        return new Rect(left, top, right, Math.max(top + 1, bottom));
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof IntSavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            IntSavedState ss = (IntSavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            // Rows and a measured height may not exist yet, so the value is parked in
            // pendingRowScrollY; setProject and onSizeChanged retry it.
            pendingRowScrollY = ss.value;
            applyPendingRowScroll();
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        IntSavedState ss = new IntSavedState(superState);
        // Only the vertical row scroll is saved here. Zoom and horizontal position are stored in
        // the project by saveTimelinePosition.
        ss.value = rowScroll;
        return ss;
    }

    public int getRowScroll() {
        return rowScroll;
    }

    public void setRowScroll(int marginPx) {
        // The upper clamp applies only once measured, while the lower bound 0 always applies. A
        // target of -20 becomes 0; a target of 500 with max 200 becomes 200.
        final int max = getHeight() > 0 ? Math.min(getMaxRowScroll(), marginPx) : marginPx;
        int m = Math.max(0, max);
        // Nothing happens when the value is unchanged, so there is no redundant node refresh or
        // redraw.
        if (m != rowScroll) {
            rowScroll = m;
            updateRowOffsets();
            hoverKeyHandler.refreshNodes();
            invalidate();
        }
    }

    public final void applyPendingRowScroll() {
        final ArrayList rows1 = rows;
        // All three conditions must hold. The value is reset to -1 before it is applied, so later
        // layouts do not apply it again.
        if (pendingRowScrollY < 0 || rows1.isEmpty() || getHeight() <= 0) return;
        final int p = pendingRowScrollY;
        pendingRowScrollY = -1;
        setRowScroll(p);
    }

    public long getScrollMs() {
        // Rounded to the nearest millisecond: 90 px at 60 pps gives 1500 ms.
        return Math.round(viewport.scrollPx / viewport.pixelsPerSecond * 1000.0);
    }

    public double getPixelsPerSecond() {
        return viewport.pixelsPerSecond;
    }

    public final void saveTimelinePosition() {
        TimelineListener listener = this.listener;
        if (listener != null) {
            TimelineState state = this.viewport;
            double pps = state.pixelsPerSecond;
            long scrollMs = Math.round(state.scrollPx / pps * 1000.0);
            // Writes into the view model's current project, not into the project last passed to
            // setProject.
            EditorViewModel viewModel = ((EditorActivity) ((EditorBridge) listener).target).viewModel;
            Project current = (Project) viewModel.projectState.get();
            if (current != null) {
                try {
                    // Same keys that setProject reads back when a project with a new uuid arrives.
                    current.ui.put("pixelPerSecond", pps);
                    current.ui.put("scrollPos", scrollMs);
                } catch (JSONException e) {
                    // If a put fails, the error is reported and no change notification is sent.
                    ErrorLog.report(e);
                    return;
                }
                // The change notification is sent only after both keys are stored.
                viewModel.scheduleRefresh();
            }
        }
    }

    public void setCompactOverlays(boolean enabled) {
        // Only retryCount 1 rows depend on this flag; their heights change through the animated
        // path in updateRowHeights.
        if (compactOverlays == enabled) return;
        compactOverlays = enabled;
        updateRowHeights();
        invalidate();
    }

    public void setSelectedAssetId(String assetId) {
        hoverKeyHandler.refreshNodes();
        // Null-safe equality check. The same id does nothing beyond the node refresh above.
        if (selectedAssetId == null ? assetId == null : selectedAssetId.equals(assetId)) return;
        selectedAssetId = assetId;
        // The row holding the selection is never compact, so a selection change can change
        // heights.
        updateRowHeights();
        Clip clip = null;
        if (selectedAssetId != null && this.project != null) {
            clip = this.project.findAsset(selectedAssetId);
        }
        RowState rs = null;
        if (clip != null) {
            rs = findRowForClip(clip);
        }
        // The id is kept as pending only when it is non-null and its clip has no row yet.
        pendingSelectedAssetId = selectedAssetId == null || rs != null ? null : selectedAssetId;
        if (rs != null) {
            // Animated, unlike the unanimated retry in setProject.
            scrollRowIntoView(rs, true);
        }
        invalidate();
    }

    public final void applySelectedAsset(String assetId) {
        String oldSelectedAssetId = this.selectedAssetId;
        // Unlike setSelectedAssetId, this keeps no pending id, refreshes nodes after scrolling,
        // and writes the new id to the view model selection when a listener is set.
        if (assetId == null ? oldSelectedAssetId == null : assetId.equals(oldSelectedAssetId)) return;
        selectedAssetId = assetId;
        updateRowHeights();
        Clip clip = null;
        if (selectedAssetId != null && this.project != null) {
            clip = this.project.findAsset(selectedAssetId);
        }
        RowState rs = null;
        if (clip != null) {
            rs = findRowForClip(clip);
        }
        if (rs != null) {
            scrollRowIntoView(rs, true);
        }
        hoverKeyHandler.refreshNodes();
        if (listener != null) {
            ((EditorActivity) ((EditorBridge) listener).target).viewModel.selectedKeyHolder.setValue(assetId);
        }
        invalidate();
    }

    public final void scrollRowIntoView(RowState rs, boolean animate) {
        // Pinned rows are always visible, and an unmeasured view has nothing to scroll.
        if (rs.pinned || getHeight() == 0) return;

        int y = metrics.rulerHeight + metrics.rowSpacing;
        int top = y;

        final ArrayList rows = this.rows;
        int size = rows.size();

        // Layout is recomputed from targetHeight, so the target scroll matches the heights rows
        // are animating toward rather than their current ones.
        int j = 0;
        while (j < size) {
            Object next = rows.get(j);
            j++;
            RowState rs2 = (RowState) next;
            if (rs2 == rs) {
                top = y;
            }
            y += rs2.targetHeight + metrics.rowSpacing;
        }

        int maxScroll = Math.max(0, y - getHeight());
        // Scroll just enough to show the row's bottom, but never so far that its top passes under
        // rowMinY. With view 300, rowMinY 98, row top 400, targetHeight 60, spacing 4 and
        // rowScroll 0, the bottom needs 164, the top limit is 0, so 164 results. With rowScroll
        // 200 and row top 150, the result is 52.
        int minScroll = Math.max(top + rs.targetHeight + metrics.rowSpacing - getHeight(), Math.min(top - rowMinY, rowScroll));
        // Clamped to the content height recomputed above.
        final int targetScroll = Math.max(0, Math.min(maxScroll, minScroll));

        if (targetScroll == rowScroll) return;
        // Animation needs a window; otherwise the scroll jumps straight to the target.
        if (animate && getWindowToken() != null) {
            TimelineGestureController controller = touchController;
            TimelineView view = controller.timeline;
            OverScroller scroller = controller.scroller;
            if (!scroller.isFinished()) {
                // While the scroller runs with scrollerMode 2, it is left alone and the row scroll
                // jumps instead.
                if (controller.scrollMode == 2) {
                    view.setRowScroll(targetScroll);
                    return;
                }
                scroller.abortAnimation();
            }
            // scroller mode 3 drives the vertical row scroll in computeScroll()
            controller.scrollMode = 3;
            int current = view.getRowScroll();
            // A 220 ms run along Y from the current row scroll to the target; computeScroll feeds
            // getCurrY into setRowScroll.
            scroller.startScroll(0, current, 0, targetScroll - current, 220);
            view.postInvalidateOnAnimation();
        } else {
            setRowScroll(targetScroll);
        }
    }

    public final void updateRowHeights() {
        ArrayList list = rows;
        int size = list.size();
        int i = 0;
        boolean changed = false;
        while (i < size) {
            final Object next = list.get(i);
            i++;
            RowState rs = (RowState) next;
            int rowHeight = getRowHeight(rs);
            // A row also counts as changed when its height differs from its target, as after a
            // cancelled animation, so the animation restarts even when targets are unchanged.
            if (rowHeight != rs.targetHeight || rowHeight != rs.height) {
                changed = true;
            }
            rs.targetHeight = rowHeight;
        }
        if (changed) {
            if (rowScrollAnimator != null) {
                rowScrollAnimator.cancel();
                rowScrollAnimator = null;
            }
            // When animators are disabled system-wide (API 26+) or the view has no window, heights
            // snap to their targets and layout reruns at once.
            final boolean areEnabled = Build.VERSION.SDK_INT >= 26 && !ValueAnimator.areAnimatorsEnabled();
            if (areEnabled || this.getWindowToken() == null) {
                final ArrayList rows2 = this.rows;
                int size2 = rows2.size();
                int i2 = 0;
                while (i2 < size2) {
                    Object next2 = rows2.get(i2);
                    i2++;
                    RowState rs2 = (RowState) next2;
                    rs2.height = rs2.targetHeight;
                }
                layoutRows();
                this.hoverKeyHandler.refreshNodes();
                this.invalidate();
            }
            else {
                final ArrayList rows3 = this.rows;
                size = rows3.size();
                int i3 = 0;
                while (i3 < size) {
                    Object next3 = rows3.get(i3);
                    i3++;
                    RowState rs3 = (RowState) next3;
                    // Each row's current height is recorded as startHeight before the 0..1
                    // animator starts; the update listener is given this view.
                    rs3.startHeight = rs3.height;
                }
                final ValueAnimator rowScrollAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                // 180 ms with a decelerating curve.
                rowScrollAnimator.setDuration(180L);
                rowScrollAnimator.setInterpolator(new DecelerateInterpolator());
                rowScrollAnimator.addUpdateListener(new AnimationUpdateListener(this, (byte) 6));
                this.rowScrollAnimator = rowScrollAnimator;
                rowScrollAnimator.start();
            }
        }
    }

    public final int getRowHeight(RowState rowState) {
        boolean selectedInPendingRow = false;
        if (selectedAssetId != null) {
            final ArrayList pendingItems = rowState.group.clips;
            final int size = pendingItems.size();
            int j = 0;
            // Stops at the first clip whose id equals the selected id.
            while (j < size) {
                Object next = pendingItems.get(j);
                j++;
                final Clip clip = (Clip) next;
                if (selectedAssetId.equals(clip.id)) {
                    selectedInPendingRow = true;
                    break;
                }
            }
        }
        final int e = rowState.track.retryCount;
        // Compact height applies only to rows that do not hold the selected clip.
        final boolean compact = compactOverlays && !selectedInPendingRow;

        // retryCount 0 rows get mainRowHeight, 1 gets the overlay height or its compact variant,
        // and any other value gets otherRowHeight. With compactOverlays on, a retryCount 1 row
        // holding the selected clip keeps overlayRowHeight.
        return switch (e) {
            case 0 -> metrics.mainRowHeight;
            case 1 -> (compact ? metrics.compactOverlayRowHeight : metrics.overlayRowHeight);
            default -> metrics.otherRowHeight;
        };
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = painter.rect;
        TimelineView view = painter.view;
        int width = view.getWidth();
        ArrayList rows = view.rows;
        int height = view.getHeight();
        Paint tickPaint = painter.tickPaint;
        LayoutMetrics metrics = painter.metrics;
        int rulerHeight = metrics.rulerHeight;
        int fadeHeight = metrics.fadeHeight;
        int spacing = metrics.rowSpacing;
        // Minimum tick spacing of 90 dp in pixels.
        double minTickPx = metrics.density * 90.0F;
        TimelineState state = painter.state;
        // Converted to microseconds: density 2 at 60 pps gives 180 px, which is 3,000,000 us.
        double minTickUs = minTickPx / state.pixelsPerSecond * 1E06;

        // smallest 1/2/5 step (from 0.1 s upwards) that keeps ticks at least 90dp apart
        int[] steps = {1, 2, 5};
        double magnitude = 100000.0;
        double tickUs = 0.0;
        boolean found = false;
        // Candidates run 0.1, 0.2, 0.5, 1, 2, 5 s and so on. For 3,000,000 us, 5 s is the first
        // step large enough. If eight decades pass without a match, the last magnitude is used.
        for (int decade = 0; decade < 8 && !found; decade++) {
            for (int step : steps) {
                tickUs = step * magnitude;
                if (tickUs >= minTickUs) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                magnitude *= 10.0;
            }
        }
        if (!found) {
            tickUs = magnitude;
        }

        // The first tick is at or before the left edge and never before 0: a left edge at 7.3 s
        // with a 5 s step starts at 5 s.
        long firstTick = (long) Math.floor(Math.max(0L, state.xToUs(0.0F)) / tickUs);
        long tickStepUs = (long) tickUs;
        long tick = firstTick * tickStepUs;
        float labelY = rulerHeight - metrics.dp(6.0F);
        float widthF = width;
        // Ticks continue until one lies past the right edge.
        while (state.usToX(tick) <= widthF) {
            float tickX = state.usToX(tick);
            canvas.drawLine(tickX, rulerHeight - metrics.dp(4.0F), tickX, rulerHeight, tickPaint);
            // Rounded to the nearest tenth of a second: 125,000,000 us gives 1250 tenths and 125
            // s, drawn as "2:05". Minutes are not wrapped, so 3600 s reads "60:00".
            long tenths = (tick + 50000L) / 100000L;
            long seconds = tenths / 10L;
            StringBuilder label = painter.labelBuilder;
            label.setLength(0);
            if (seconds >= 60L) {
                label.append(seconds / 60L);
                label.append(':');
                if (seconds % 60L < 10L) {
                    label.append('0');
                }
            }
            label.append(seconds % 60L);
            // Above 400 pps a tenths digit is added, so the same tick reads "2:05.0".
            if (state.pixelsPerSecond > 400.0) {
                label.append('.');
                label.append(tenths % 10L);
            }
            // The builder is reset and reused for every label.
            canvas.drawText(label.toString(), tickX + metrics.dp(3.0F), labelY, painter.labelPaint);
            tick += tickStepUs;
        }
        float rulerY = rulerHeight;
        canvas.drawLine(0.0F, rulerY, widthF, rulerY, tickPaint);

        Project project = view.project;
        long offsetMs = 0L;
        if (project != null) {
            // The visible time range, from the left edge (not below 0) to the right edge, is
            // passed to every drawRow call.
            long startUs = Math.max(0L, state.xToUs(0.0F));
            long endUs = state.xToUs(widthF);
            int rowTop = view.rowMinY;
            // scrolling rows are clipped below the pinned area, pinned rows are drawn on top
            canvas.save();
            canvas.clipRect(0, rowTop, width, height);
            int size = rows.size();
            int i = 0;
            while (i < size) {
                RowState row = (RowState) rows.get(i);
                i++;
                // Scrolling rows entirely outside rowMinY..height are skipped.
                if (!row.pinned) {
                    int top = row.top;
                    if (row.height + top > rowTop && top < height) {
                        painter.drawRow(canvas, row, project, width, startUs, endUs);
                    }
                }
            }
            canvas.restore();
            int size1 = rows.size();
            int i1 = 0;
            while (i1 < size1) {
                RowState row = (RowState) rows.get(i1);
                i1++;
                // Pinned rows are drawn after the restore, so they are not clipped and sit on top
                // of scrolled rows.
                if (row.pinned) {
                    painter.drawRow(canvas, row, project, width, startUs, endUs);
                }
            }
        }

        // clip being dragged to a new position, with the insertion marker
        TimelineGestureController controller = view.touchController;
        if (controller.dragMode == 5) {
            Clip dragged = controller.clip;
            if (dragged != null) {
                RowState draggedRow = view.findRowForClip(dragged);
                // Only when the dragged clip's row scrolls is the ghost clipped, to the scrolling
                // band extended one spacing upward.
                boolean clipToRows = draggedRow != null && !draggedRow.pinned;
                if (clipToRows) {
                    canvas.save();
                    canvas.clipRect(0, view.rowMinY - spacing, width, height);
                }
                Paint fillPaint = painter.dragFillPaint;
                Clip current = controller.clip;
                RowState row;
                if (current != null) {
                    row = view.findRowForClip(current);
                } else {
                    row = null;
                }
                if (row != null) {
                    // Ghost width comes from the clip duration: 2000 ms at 60 pps gives 120 px. It
                    // spans one spacing above and below the row.
                    float ghostWidth = (float) (current.durationMs / 1000.0 * state.pixelsPerSecond);
                    float dragX = controller.dragX;
                    int top = row.top;
                    int cornerRadius = metrics.cornerRadius;
                    rect.set(dragX, top - spacing, ghostWidth + dragX, top + row.height + spacing);
                    // Drag color at alpha 192 of 255.
                    fillPaint.setColor(LayoutMetrics.withAlpha(metrics.dragColor, 192));
                    float radius = cornerRadius;
                    canvas.drawRoundRect(rect, radius, radius, fillPaint);
                    canvas.drawRoundRect(rect, radius, radius, painter.dragStrokePaint);
                    Project dragProject = controller.timeline.project;
                    if (dragProject != null) {
                        ArrayList clips = dragProject.getFirstTrack().clips;
                        int size = clips.size();
                        int index = 0;
                        int i = 0;
                        // The marker sits after the durations of the first dropIndex clips,
                        // skipping the dragged one, in the same order onTouchEvent uses to compute
                        // dropIndex. With durations 2000, 3000 (dragged) and 4000 and dropIndex 1,
                        // the offset is 2000 ms.
                        while (i < size) {
                            Clip clip = (Clip) clips.get(i);
                            i++;
                            if (clip == controller.clip) {
                                continue;
                            }
                            if (index == controller.dropIndex) {
                                break;
                            }
                            offsetMs += clip.durationMs;
                            index++;
                        }
                    }
                    // The offset is converted to microseconds for usToX.
                    float markerX = state.usToX(1000L * offsetMs);
                    int rowTop = row.top;
                    canvas.drawLine(markerX, rowTop - spacing, markerX, rowTop + row.height + spacing, painter.insertPaint);
                }
                if (clipToRows) {
                    canvas.restore();
                }
            }
        }

        // edge fades and scrollbar for the scrolling rows
        Paint fadePaint = painter.fadePaint;
        int maxScroll = view.getMaxRowScroll();
        if (maxScroll > 0) {
            int rowTop = view.rowMinY;
            int scroll = view.getRowScroll();
            // Gradients are rebuilt only when the band edges change and are cached on the painter
            // between frames.
            if (rowTop != painter.fadeTop || height != painter.fadeBottom) {
                painter.fadeTop = rowTop;
                painter.fadeBottom = height;
                int color = metrics.fadeColor;
                // Same color with its alpha byte cleared, so each gradient fades to transparent.
                int transparent = color & 0xffffff;
                Shader.TileMode mode = Shader.TileMode.CLAMP;
                painter.topFade = new LinearGradient(0.0F, rowTop, 0.0F, rowTop + fadeHeight, color, transparent, mode);
                painter.bottomFade = new LinearGradient(0.0F, height - fadeHeight, 0.0F, height, transparent, color, mode);
            }
            // The top fade appears only when rows are scrolled away above, the bottom fade only
            // when more rows lie below.
            if (scroll > 0) {
                fadePaint.setShader(painter.topFade);
                canvas.drawRect(0.0F, rowTop, widthF, rowTop + fadeHeight, fadePaint);
            }
            if (scroll < maxScroll) {
                fadePaint.setShader(painter.bottomFade);
                canvas.drawRect(0.0F, height - fadeHeight, widthF, height, fadePaint);
            }
            int inset = metrics.dp(2.0F);
            int barWidth = metrics.scrollbarWidth;
            float insetF = inset;
            float visible = height - rowTop;
            float track = visible - insetF * 2.0F;
            if (!(track <= 0.0F)) {
                float minLength = metrics.scrollbarMinLength;
                float maxScrollF = maxScroll;
                // The thumb is proportional to the visible share, bounded by minLength and the
                // track. Visible 200, maxScroll 300 and inset 4 give track 192 and thumb 76.8.
                float thumb = Math.min(track, Math.max(minLength, track * visible / (visible + maxScrollF)));
                // The thumb moves over the free track in proportion to scroll: at scroll 150 of
                // 300 it sits 57.6 px below rowTop plus the inset.
                float thumbTop = (track - thumb) * scroll / maxScrollF + (rowTop + insetF);
                float right = widthF - insetF;
                float barWidthF = barWidth;
                rect.set(right - barWidthF, thumbTop, right, thumb + thumbTop);
                float radius = barWidthF / 2.0F;
                canvas.drawRoundRect(rect, radius, radius, painter.scrollbarPaint);
            }
        }
        float center = widthF / 2.0F;
        // The playhead line is drawn last, at the horizontal center, over everything.
        canvas.drawLine(center, 0.0F, center, view.getHeight(), painter.playheadPaint);
    }

    public void setListener(TimelineListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        TimelineGestureController controller = touchController;
        GestureDetector gestures = controller.gestureDetector;
        TimelineState state = controller.timelineState;
        OverScroller scroller = controller.scroller;
        TimelineView view = controller.timeline;
        ScaleGestureDetector scaleDetector = controller.scaleDetector;
        // Records whether a pinch was already running, so the start of a new pinch can be
        // detected.
        boolean wasScaling = scaleDetector.isInProgress();
        scaleDetector.onTouchEvent(ev);
        // The gesture detector sees events only while no pinch is in progress.
        if (!scaleDetector.isInProgress()) {
            gestures.onTouchEvent(ev);
        } else if (!wasScaling) {
            // a pinch just started: cancel the gesture detector's current gesture
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            gestures.onTouchEvent(cancel);
            cancel.recycle();
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only the first pointer is tracked for moves.
            controller.activePointer = ev.getPointerId(0);
            controller.lastX = ev.getX();
            controller.scaling = false;
            if (view.getParent() != null) {
                // Keeps ancestors from intercepting the rest of this gesture.
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Recorded before the abort: whether this touch stopped a scroller run in scrollerMode
            // 2.
            controller.playing = !scroller.isFinished() && controller.scrollMode == 2;
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            controller.scrollState = 1;
            controller.downX = ev.getX();
            controller.lastSnapTime = Long.MIN_VALUE;
            float x = ev.getX();
            float y = ev.getY();
            Project project = view.project;
            String selected = view.selectedAssetId;
            Clip clip;
            if (selected != null && project != null) {
                clip = project.findAsset(selected);
            } else {
                clip = null;
            }
            RowState row = null;
            if (clip != null) {
                row = view.findRowForClip(clip);
            }
            // modes: 3 = trim start, 4 = trim end, 2 = plain touch
            int mode = 4;
            // Trim handles apply only to the selected clip, and only when the touch falls inside
            // its row.
            if (row != null && view.rowContainsY(row, y)) {
                LayoutMetrics gestureMetrics = controller.layoutMetrics;
                // The grab radius is at least 24 dp. With edges at x 100 and 400, a touch at 110
                // and a radius of 48, the start edge is 10 px away, so mode 3 is chosen. Equal
                // distances prefer the start edge.
                float grabDistance = Math.max(gestureMetrics.handleWidth, gestureMetrics.dp(24.0F));
                float startDistance = Math.abs(x - state.usToX(clip.beginMs * 1000L));
                float endDistance = Math.abs(x - state.usToX(clip.endMs() * 1000L));
                if (!(Math.min(startDistance, endDistance) > grabDistance)) {
                    if (startDistance <= endDistance) {
                        mode = 3;
                    }
                    controller.trimStartMs = clip.beginMs;
                    long endMs = controller.trimEndMs = clip.endMs();
                    // The trim value starts at the edge being dragged.
                    controller.trimValueMs = mode == 3 ? controller.trimStartMs : endMs;
                    controller.trimMoved = false;
                } else {
                    mode = 1;
                }
            } else {
                mode = 1;
            }
            controller.dragMode = mode;
            if (mode == 1) {
                // Mode 1 does not survive a down; a plain touch continues as mode 2.
                controller.dragMode = 2;
            }
            // While touching is set, setProject keeps the bitmap cache and skips clamping, and
            // setPlayheadUs leaves the scroll alone.
            state.touching = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Moves are ignored once the tracked pointer is gone, since activePointerId -1 yields
            // index -1.
            int pointerIndex = ev.findPointerIndex(controller.activePointer);
            if (pointerIndex >= 0) {
                float x = ev.getX(pointerIndex);
                controller.lastX = x;
                int mode = controller.dragMode;
                if (mode == 6 && controller.clip != null) {
                    controller.moveClip(x, false);
                } else if (mode == 5) {
                    Clip dragged = controller.clip;
                    if (dragged != null) {
                        // The ghost center is the finger minus the grab offset, plus half the
                        // duration in pixels: 2000 ms at 60 pps adds 60 px.
                        float centerX = (controller.dragX = x - controller.dragOffsetX)
                                + (float) (dragged.durationMs / 2000.0 * state.pixelsPerSecond);
                        Project project = view.project;
                        int dropIndex;
                        if (project != null) {
                            long centerMs = state.xToUs(centerX) / 1000L;
                            ArrayList clips = project.getFirstTrack().clips;
                            int size = clips.size();
                            long offset = 0L;
                            dropIndex = 0;
                            int i = 0;
                            while (i < size) {
                                Clip clip = (Clip) clips.get(i);
                                i++;
                                if (clip == controller.clip) {
                                    continue;
                                }
                                long duration = clip.durationMs;
                                // A clip is passed once the center reaches its midpoint. With
                                // durations 2000, 3000 (dragged) and 4000 and a center at 2500 ms,
                                // the first clip is passed (midpoint 1000) and the third is not
                                // (midpoint 4000), so dropIndex is 1.
                                if (centerMs < duration / 2L + offset) {
                                    break;
                                }
                                offset += duration;
                                dropIndex++;
                            }
                        } else {
                            dropIndex = 0;
                        }
                        controller.dropIndex = dropIndex;
                        view.invalidate();
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // UP commits the gesture, while CANCEL reverts or drops it.
            boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
            TimelineListener listener = view.listener;
            int mode = controller.dragMode;
            Clip slid;
            Clip moved;
            if (mode == 6 && (slid = controller.clip) != null) {
                // On UP the slide is finalized at the last x; on CANCEL the listener receives
                // slideOrigin instead.
                if (up) {
                    controller.moveClip(controller.lastX, true);
                } else if (listener != null) {
                    listener.adjustClip(controller.slideOrigin, slid.id, true);
                }
                controller.clip = null;
                view.invalidate();
                controller.updateFrame();
            } else if (mode == 5 && (moved = controller.clip) != null) {
                int dropIndex = controller.dropIndex;
                controller.clip = null;
                // The move is applied through the view model only on UP; a cancel just removes the
                // ghost.
                if (up && listener != null) {
                    String clipId = moved.id;
                    EditorViewModel viewModel = ((EditorActivity) ((EditorBridge) listener).target).viewModel;
                    viewModel.commitEdit(null, new ClipMoveAction(clipId, dropIndex, (byte) 2));
                }
                view.invalidate();
                controller.updateFrame();
            } else if (mode != 3 && mode != 4) {
                int scrollState = controller.scrollState;
                if (scrollState == 3) {
                    controller.updateFrame();
                } else if (scrollState == 1 && !controller.scaling) {
                    controller.updateFrame();
                } else if (scroller.isFinished() || controller.scrollMode == 3) {
                    controller.commitPosition();
                }
            } else {
                String selected = view.selectedAssetId;
                if (listener != null && selected != null && controller.trimMoved) {
                    boolean trimStart = mode == 3;
                    // Only reported if the trim actually moved; on cancel the original edge value
                    // is sent instead of the dragged one.
                    long valueMs = up ? controller.trimValueMs : trimStart ? controller.trimStartMs : controller.trimEndMs;
                    listener.trimClip(selected, trimStart, valueMs, true);
                }
                controller.updateFrame();
            }
            // Mode and pointer are reset after every up or cancel.
            controller.dragMode = 1;
            controller.activePointer = -1;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Lifting the tracked pointer stops move handling until the next down.
            if (ev.getPointerId(ev.getActionIndex()) == controller.activePointer) {
                controller.activePointer = -1;
            }
        }

        // Click tracking independent of the gesture controller: 0 is down, 1 up, 2 move, 3 cancel
        // and 5 a second pointer down.
        switch (ev.getActionMasked()) {
            case 0 -> {
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                pendingTap = true;
            }
            case 1 -> {
                if (!pendingTap) break;
                pendingTap = false;
                super.performClick();
            }
            case 2 -> {
                // Distance is measured from the down point against touchSlop.
                if (Math.hypot(ev.getX() - this.touchDownX, ev.getY() - this.touchDownY) > touchSlop) pendingTap = false;
            }
            case 3, 5 -> pendingTap = false;
        }
        // Every touch event is consumed.
        return true;
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        // Only scroll-wheel events from pointer devices are handled here.
        if (!event.isFromSource(InputDevice.SOURCE_CLASS_POINTER) || event.getActionMasked() != MotionEvent.ACTION_SCROLL) {
            return super.onGenericMotionEvent(event);
        }

        float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        // Horizontal-only wheel motion, or rows that all fit, fall through to the default
        // handling.
        if (vScroll == 0.0f || getMaxRowScroll() <= 0) return super.onGenericMotionEvent(event);

        float scrollFactor;
        if (Build.VERSION.SDK_INT >= 26) {
            ViewConfiguration vc = ViewConfiguration.get(getContext());
            scrollFactor = vc.getScaledVerticalScrollFactor();
        } else {
            // Before API 26 a fixed 48 dp per unit of axis value is used.
            scrollFactor = metrics.dp(48.0f);
        }

        // A positive axis value reduces rowScroll: 100 with vScroll 1 and factor 64 gives 36, and
        // setRowScroll clamps the result.
        int target = Math.round(rowScroll - vScroll * scrollFactor);
        setRowScroll(target);
        return true;
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent event) {
        // The hover handler gets the first chance; unhandled events go to View.
        if (hoverKeyHandler.handleHover(event)) return true;
        else {
            return super.dispatchHoverEvent(event);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Keys go to the handler first, then to View's normal dispatch.
        if (hoverKeyHandler.handleKey(event)) return true;
        else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The handler sees the focus change after View has processed it.
        hoverKeyHandler.handleFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public final boolean canScrollVertically(int direction) {
        // Reflects only the vertical row scroll, not the horizontal timeline scroll.
        if (direction < 0) return rowScroll > 0;
        else {
            return rowScroll < getMaxRowScroll();
        }
    }

    @Override
    public final void computeScroll() {
        TimelineGestureController controller = touchController;
        TimelineState state = controller.timelineState;
        TimelineView view = controller.timeline;
        int scrollerMode = controller.scrollMode;
        OverScroller scroller = controller.scroller;
        // Scroller mode 3 moves rows using the Y value.
        if (scrollerMode == 3) {
            if (scroller.computeScrollOffset()) {
                view.setRowScroll(scroller.getCurrY());
                view.postInvalidateOnAnimation();
            }
        } else if (scroller.computeScrollOffset()) {
            // Any other mode moves the timeline: currX becomes scrollPx and the playhead, so 150
            // px at 60 pps gives 2,500,000 us, which is sent to the listener's onScrub.
            long playheadUs = state.playheadUs = Math.round((state.scrollPx = scroller.getCurrX()) / state.pixelsPerSecond * 1E06);
            TimelineListener listener = view.listener;
            if (listener != null) {
                listener.seekTo(playheadUs, false);
            }
            view.postInvalidateOnAnimation();
            // Once the run completes, the controller's scroll-end handling runs.
            if (scroller.isFinished()) {
                controller.commitPosition();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for all rows plus a trailing spacing; resolveSize respects the parent's limits.
        int desiredHeight = contentHeight + metrics.rowSpacing;
        int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = View.resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDetachedFromWindow() {
        if (rowScrollAnimator != null) {
            // end() rather than cancel(), so the animation finishes at its final values before
            // detach.
            rowScrollAnimator.end();
            rowScrollAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final String toString() {
        // Locale.ROOT keeps the decimal point fixed regardless of device locale; scrollMs is
        // computed as in getScrollMs.
        String template = "TimelineView{pps=%.1f, scrollMs=%d, rows=%d, rowScroll=%d, compact=%b}";
        double pps = viewport.pixelsPerSecond;
        long scrollMs = Math.round(viewport.scrollPx / viewport.pixelsPerSecond * 1000.0);
        int rowCount = rows.size();
        Object[] values = new Object[]{pps, scrollMs, rowCount, rowScroll, compactOverlays};
        return String.format(Locale.ROOT, template, values);
    }
}
