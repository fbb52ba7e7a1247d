package editorkit.audioeditor.timeline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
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

import androidx.core.graphics.ColorUtils;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;

import unnamed.Effect;
import unnamed.AudioClip;
import unnamed.Metrics;
import unnamed.CurveEffectParam;
import unnamed.BandNode;
import unnamed.FxParam;
import unnamed.TrackGroup;
import unnamed.PlaybackPacer;
import unnamed.Marker;
import unnamed.AnimationUpdateListener;
import unnamed.WaveformData;
import unnamed.Region;
import unnamed.RowAnimEndListener;
import unnamed.CurveMath;
import unnamed.TaggedDelegate;
import unnamed.TimelineListener2;
import unnamed.TrackLane;
import unnamed.SelectionRange;
import unnamed.ClipAction;
import unnamed.EditorState;
import unnamed.SavedState;
import unnamed.AudioProject;
import unnamed.RunnableTask2;
import unnamed.TimelineUtil;
import unnamed.SelectionState;
import unnamed.AudioTimelineAccessHelper;
import unnamed.ViewSupport;
import unnamed.WaveformCache;
import unnamed.AudioTimelineTouchController;
import unnamed.SegmentRef;
import unnamed.DrawableUtils;
import unnamed.EditorController;
import unnamed.AudioEditorViewModel;
import unnamed.WaveformBuffer;
import unnamed.Logger4;
import unnamed.Envelope;
import unnamed.CompressorSettings2;
import unnamed.WaveformRenderer;
import unnamed.SelectionCallback;

/**
 * Custom View that draws a time ruler, a marker and region strip, and a stack of track rows in one
 * canvas, and turns touch, mouse and wheel input into edits reported through the listener.
 * Horizontal position and zoom live in viewport, vertical scrolling of rows lives in rowScroll,
 * and most gesture state lives in gestures. Most setters change a field, rebuild what depends on
 * it, then call invalidate so onDraw repaints from the current fields.
 */
public final class AudioTimelineView extends View {
    /** The clip whose silent ranges an open silence sheet previews, or null. */
    public String previewClipId;
    /** Those ranges as {from, to} in timeline µs, or null. */
    public java.util.List<long[]> previewRanges;

    public static final int ROW_ZERO = 0;
    /**
     * Id of the single selected item. It is compared against clip ids, region ids and marker ids,
     * because right-clicking a marker or region stores that id here too.
     */
    public String selectedClipId;
    /**
     * Current time selection, or null. Its trackIds decide which rows are treated as inside the
     * range by isRowInRange, onDraw and rangeHandleRect.
     */
    public SelectionRange range;
    public String markedClipId;
    /**
     * List of long[] pairs {startUs, endUs}, drawn as highlight bands over the row that holds
     * markedClipId. Nothing is drawn unless both this list and that clip resolve.
     */
    public List markedRanges;
    public TimelineListener2 listener;
    public boolean collapseInactiveTracks;
    public ValueAnimator animator;
    /**
     * Track whose row should be revealed once the height animation ends; selection setters store
     * it here instead of scrolling while animator is non-null, because row positions are still
     * changing.
     */
    public String pendingRevealTrackId;
    /**
     * Layout y just past the last row, in unscrolled coordinates. It feeds maxRowScroll and
     * onMeasure.
     */
    public int contentHeight;
    /**
     * Vertical scroll in pixels applied only to non-pinned rows. setRowScroll keeps it in [0,
     * maxRowScroll()] once the view has a height.
     */
    public int rowScroll;
    /**
     * First y at which scrolling rows may be seen. It is the bottom of the pinned main row when
     * that row is pinned, otherwise the first row's top; parts of scrolled rows above it are
     * treated as hidden.
     */
    public int rowsTop;
    /**
     * Layout y right after the kind 0 row, before the divider gap, in unscrolled coordinates.
     */
    public int mainRowBottom;
    /**
     * Screen y of the divider below the main row, recomputed by updateRowPositions.
     */
    public int dividerTop;
    /**
     * Height of the divider gap; zero when there is at most one row, so no divider is laid out or
     * hit-tested.
     */
    public int dividerHeight;
    /**
     * Clip id that was selected before its row could be found; setProject scrolls that row into
     * view once the project arrives and then clears this field.
     */
    public String pendingSelectedClipId;
    /**
     * Project id whose saved zoom and scroll were already applied; setProject restores them only
     * when a project with a different id is set.
     */
    public String loadedProjectId;
    /**
     * Per-track level values passed in from outside; setting them only triggers a repaint here.
     */
    public float[] trackPeaks;
    /**
     * True when any track is soloed; recomputed by reloadTracks and used by isTrackAudible.
     */
    public boolean anySoloed;
    /**
     * Clip whose own envelope is edited on the timeline; rebuildHitTargets adds a hit segment for
     * it and its row is kept expanded in collapsed mode.
     */
    public String envelopeClipId;
    /**
     * Clip or track id of the point chosen with setPendingClip. rebuildHitTargets clears it when
     * that point can no longer be found.
     */
    public String pendingClipId;
    /**
     * Time of the pending point, relative to its segment start. rebuildHitTargets uses it to find
     * the point's index again after the envelope changes.
     */
    public long pendingClipUs;
    public boolean volumeLineShown;
    public boolean fadeHandlesShown;
    public String targetTrackId;
    public String guideClipId;
    public long guideStartUs;
    public long guideEndUs;
    /**
     * Pixels at the bottom of the view covered by other UI. They are added to the scroll range so
     * the last row can still be scrolled above them.
     */
    public int coveredBottom;
    /**
     * True for a sequence that started as a mouse press without the primary button; onTouchEvent
     * ignores that whole sequence up to its up or cancel.
     */
    public boolean mouseSource;
    /**
     * Touch down position, used with touchSlop to decide whether the finger moved too far for a
     * click.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Set on down and cleared by movement beyond touchSlop, a second pointer or a cancel; when
     * still set on up, performClick is called.
     */
    public boolean tapPending;
    public AudioProject project;
    /**
     * Holds zoom (pixelsPerSecond), horizontal scroll, playhead time and the time-to-x mapping
     * used by all drawing and hit tests.
     */
    public final PlaybackPacer viewport;
    /**
     * TrackLane rows in drawing order. Index 0 is always the main track with kind 0; the other
     * tracks follow with kinds 1, 2, 3 in project order.
     */
    public final ArrayList rows;
    /**
     * Ids of clips in the multi-selection. It holds either the shared empty set or a new set made
     * by setSelectedClipIds, and is replaced rather than changed.
     */
    public Set selectedClipIds;
    public Set missingSources;
    /**
     * Row heights captured at the start of a height animation, keyed by track id; updateRowHeights
     * interpolates from these toward the target heights.
     */
    public final HashMap previousTrackHeights;
    /**
     * Height animation progress from 0 to 1; 1 means rows use their target heights directly.
     */
    public float animationFraction;
    /**
     * Row scroll waiting to be applied once rows exist and the view has a height; -1 means none.
     */
    public int pendingRowScroll;
    /**
     * Envelope hit segments built by rebuildHitTargets: one per track row with a visible envelope
     * lane, then at most one for envelopeClipId. segmentAt and findHit search them in this order.
     */
    public final ArrayList clipHits;
    /**
     * Envelope type of the pending point, matched together with pendingClipId by findHit.
     */
    public FxParam pendingClipRef;
    /**
     * Index of the pending point inside its envelope, or -1 when there is none.
     */
    public int pendingClipIndex;
    public boolean collapsedWaveformShown;
    public boolean targetHighlightShown;
    /**
     * Number of enabled master effects; when zero, isOnMasterEffectsBadge never reports a hit.
     */
    public int masterEffectCount;
    public final int touchSlop;
    public final Metrics metrics;
    public final WaveformRenderer painter;
    public final AudioTimelineTouchController gestures;
    public final AudioTimelineAccessHelper accessibilityHelper;

    /**
     * Builds the helpers in dependency order: metrics needs the view, and the renderer, touch
     * controller and accessibility helper all share the same viewport and metrics objects.
     */
    public AudioTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PlaybackPacer pacer = new PlaybackPacer();
        // Default zoom of 60 pixels per second, the same value used as the fallback when a NaN
        // zoom is given.
        pacer.pixelsPerSecond = 60.0;
        viewport = pacer;
        rows = new ArrayList<>();
        // Both sets start as the same immutable empty set; code elsewhere replaces these fields
        // and never adds to them.
        missingSources = selectedClipIds = Collections.EMPTY_SET;
        previousTrackHeights = new HashMap<>();
        animationFraction = 1.0F;
        pendingRowScroll = -1;
        clipHits = new ArrayList<>();
        pendingClipRef = FxParam.CLIP_CURVE;
        pendingClipIndex = -1;
        collapsedWaveformShown = true;
        targetHighlightShown = true;
        masterEffectCount = 0;
        TaggedDelegate delegate = new TaggedDelegate(this, (byte) 5);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        metrics = new Metrics(this);
        // Time zero starts right of the header column, so the gutter is never covered by the
        // timeline area.
        viewport.left = metrics.gutterWidth;
        painter = new WaveformRenderer(this, viewport, metrics);
        gestures = new AudioTimelineTouchController(this, viewport, metrics);
        accessibilityHelper = new AudioTimelineAccessHelper(this, delegate);
        ViewSupport.setAccessibilityDelegate(this, accessibilityHelper);
        // Accessibility label for the whole view, read from a string resource.
        setContentDescription(context.getString(2131887531));
        setClickable(true);
        setFocusable(true);
    }

    /** Номер значка в заголовке дорожки с учётом предшествующих значков. */
    public static int badgeIndex(TrackLane lane, int slot) {
        // Works out the badge's position among the header badges, counting only the badges that
        // appear before it. Example: slot 2 on a selected track with enabled effects gives 1 + 1 =
        // 2; slot 1 on an unselected track gives 0.
        int index;
        if (slot > 0 && lane.track.selected) {
            index = 1;
        } else {
            index = 0;
        }
        return slot > 1 && lane.effectCount != 0 ? index + 1 : index;
    }

    /** Округление до сотых долей секунды. */
    public static long roundToStep(long timeUs) {
        // Rounds half up to 10 ms and clamps at zero. Example: 1_234_567 µs becomes 1_239_567 /
        // 10000 = 123, then 1_230_000. Example: -20_000 gives -1 after integer division, which max
        // lifts to 0.
        return Math.max(0L, (timeUs + 5000L) / 10000L) * 10000L;
    }

    /**
     * Formats a time as h:mm:ss.cc, or as m:ss.cc under an hour. Example: 3_725_450_000 µs gives
     * 372545 centiseconds, 3725 s and 62 min, so 1 hour, printed as "1:02:05.45".
     */
    public static String formatTime(long timeUs, Locale locale) {
        long centiseconds = roundToStep(timeUs) / 10000L;
        long seconds = centiseconds / 100L;
        long minutes = seconds / 60L;
        long hours = minutes / 60L;
        if (hours > 0L) {
            return String.format(locale, "%d:%02d:%02d.%02d", Long.valueOf(hours), Long.valueOf(minutes % 60L),
                    Long.valueOf(seconds % 60L), Long.valueOf(centiseconds % 100L));
        }
        return String.format(locale, "%d:%02d.%02d", Long.valueOf(minutes), Long.valueOf(seconds % 60L),
                Long.valueOf(centiseconds % 100L));
    }

    public static boolean clipReachesNext(AudioClip clip, AudioClip nextClip) {
        // Touching counts as reaching: a clip ending exactly where the next clip starts returns
        // true, as does any overlap.
        return clip.getEndTime() >= nextClip.timelineStart;
    }

    public final boolean isInSegmentRow(SegmentRef segment, float y) {
        // For non-pinned rows, the part above rowsTop lies under the pinned row and is not
        // counted. The top edge is inclusive and the bottom edge exclusive.
        return y >= segment.top() && y < segment.bottom() && (segment.row.pinned || y >= rowsTop);
    }

    /**
     * Screen rectangle of an envelope segment, clipped to the visible timeline. When it is fully
     * hidden, a 1-pixel rectangle just off screen is returned instead (y -2 above, height+1 below,
     * x -2 left of the gutter, width+1 right), so the rectangle is never empty and still shows
     * which side the segment lies on.
     */
    public final Rect segmentBounds(SegmentRef segment, float left, float right) {
        int top = Math.round(segment.top());
        int bottom = Math.round(segment.bottom());
        // Scrolling rows are clipped to the area below rowsTop and above the view bottom; pinned
        // rows keep their real bounds.
        if (!segment.row.pinned) {
            top = Math.max(top, rowsTop);
            bottom = Math.min(bottom, getHeight());
        }
        int offscreen = -2;
        // A segment with no visible height is moved off screen: above when its top is under the
        // pinned area, otherwise below the bottom.
        if (bottom <= top) {
            if (segment.top() < rowsTop) {
                top = -2;
            } else {
                top = getHeight() + 1;
            }
            bottom = top + 1;
        }
        int width = getWidth();
        int gutter = metrics.gutterWidth;
        // Visible only when the span overlaps the part of the view between the gutter and the
        // right edge; the left edge is clamped to the gutter and the rectangle is kept at least 1
        // pixel wide.
        if (!(right <= gutter)) {
            float widthF = width;
            if (!(left >= widthF)) {
                int from = Math.round(Math.max(gutter, left));
                return new Rect(from, top, Math.max(from + 1, Math.round(Math.min(widthF, right))),
                        Math.max(top + 1, bottom));
            }
        }
        // When hidden, the span is placed left of the view if it ends inside the gutter, otherwise
        // right of the view.
        if (!(right <= gutter)) {
            offscreen = width + 1;
        }
        return new Rect(offscreen, top, offscreen + 1, Math.max(top + 1, bottom));
    }

    /** Раскладка рядов: главная дорожка закрепляется, если под ней хватает места. */
    public final void layoutRows() {
        // Lays out rows in unscrolled coordinates: each row takes height + envelopeHeight +
        // spacing, and the divider gap follows the kind 0 row. Row 0 is assumed to be the main row
        // when pinnedBottom is computed.
        Metrics dims = this.metrics;
        int rowsStart = dims.rulerHeight + dims.markerStripHeight;
        int spacing = dims.rowSpacing;
        int firstTop = rowsStart + spacing;
        ArrayList rows = this.rows;
        // The divider only exists when there are secondary rows below the main one.
        dividerHeight = rows.size() > 1 ? dims.dividerHeight : 0;
        int pinnedBottom;
        if (rows.isEmpty()) {
            pinnedBottom = firstTop;
        } else {
            pinnedBottom = ((TrackLane) rows.get(0)).height + firstTop + ((TrackLane) rows.get(0)).envelopeHeight
                    + spacing + dividerHeight;
        }
        boolean pinFirst;
        // Pins only if the scroll area left below the pinned row is at least minScrollAreaHeight.
        // Example: height 400 and pinnedBottom 300 leave 100; with a minimum of 150 nothing is
        // pinned. Before the first measure (height 0) the row is pinned.
        if (getHeight() != 0 && getHeight() - pinnedBottom < dims.minScrollAreaHeight) {
            pinFirst = false;
        } else {
            pinFirst = true;
        }
        int y = firstTop;
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            lane.layoutTop = y;
            // Only the kind 0 row can be pinned; every other row scrolls.
            lane.pinned = pinFirst && lane.kind == 0;
            y = lane.height + lane.envelopeHeight + spacing + y;
            if (lane.kind == 0) {
                mainRowBottom = y;
                y += dividerHeight;
            }
        }
        contentHeight = y;
        // With pinning, scrolling rows appear below the pinned row and divider; otherwise they may
        // scroll up to the first row top.
        rowsTop = pinFirst ? pinnedBottom : firstTop;
        // The scroll is clamped only once a height exists, since maxRowScroll depends on
        // getHeight.
        if (getHeight() > 0) {
            rowScroll = Math.max(0, Math.min(maxRowScroll(), rowScroll));
        }
        // Turns the new layout into screen positions; hit tests and drawing read lane.top, not
        // layoutTop.
        updateRowPositions();
    }

    public final Locale currentLocale() {
        // Uses the first entry of the configuration's locale list as the preferred locale.
        return getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Finds the marker nearest to x inside the marker strip, or null. The search starts with 16dp
     * + 1 pixel as the best distance, so only markers within that range can match, and on equal
     * distance the earlier marker is kept.
     */
    public final Marker markerAt(float x, float y) {
        AudioProject project = this.project;
        Marker found = null;
        if (project != null && isInMarkerStrip(y)) {
            PlaybackPacer pacer = this.viewport;
            if (!(x < pacer.left)) {
                float best = metrics.dp(16.0F) + 1.0F;
                for (int i = 0; i < this.project.markers.size(); i++) {
                    Marker marker = this.project.markers.get(i);
                    float distance = Math.abs(pacer.toX(marker.timeUs) - x);
                    if (distance < best) {
                        found = marker;
                        best = distance;
                    }
                }
            }
        }
        return found;
    }

    public final int maxRowScroll() {
        // Example: contentHeight 900, coveredBottom 100 and height 600 allow 400 pixels of scroll;
        // content shorter than the view gives 0.
        return Math.max(0, contentHeight + coveredBottom - getHeight());
    }

    public final float contentBottom() {
        // Uses the current screen tops, so the result moves with scrolling; starting from rowsTop
        // keeps it below the pinned area even when no row is visible. Used to place the new-track
        // drop slot.
        float bottom = rowsTop;
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            bottom = Math.max(bottom, lane.top + lane.height + lane.envelopeHeight);
        }
        return bottom + metrics.rowSpacing;
    }

    /** Сохраняет масштаб и прокрутку в настройки проекта. */
    public final void saveViewport() {
        // Writes zoom and scroll into the project's UI JSON and asks the view model to save. It
        // requires the listener to be an EditorController whose host is
        // AudioTimelineEditorActivity, because it casts to both.
        TimelineListener2 listener = this.listener;
        if (listener != null) {
            PlaybackPacer pacer = this.viewport;
            double pixelsPerSecond = pacer.pixelsPerSecond;
            long scrollUs = pacer.scrollUs();
            AudioEditorViewModel viewModel =
                    ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel;
            AudioProject project = viewModel.activeDraft;
            if (project != null) {
                try {
                    project.ui.put("pixelsPerSecond", pixelsPerSecond);
                    viewModel.activeDraft.ui.put("scrollUs", scrollUs);
                } catch (JSONException e) {
                    Logger4.logError(e);
                    return;
                }
                viewModel.scheduleSave(null);
            }
        }
    }

    /**
     * Hit test for the automation badge, which only non-compact rows draw. It accepts a square of
     * 12dp on each side of the badge center: x around 9dp into the header, y from badgeCenterY for
     * this badge's slot.
     */
    public final boolean isOnAutomationBadge(TrackLane lane, float x, float y) {
        if (lane.hasAutomation && !isCompact(lane)) {
            Metrics dims = this.metrics;
            float radius = dims.dp(12.0F);
            int slot = badgeIndex(lane, 2);
            if (Math.abs(x - (dims.dp(9.0F) + (isCompact(lane) ? dims.dp(18.0F) * slot : 0))) <= radius
                    && Math.abs(y - badgeCenterY(lane, badgeIndex(lane, 2))) <= radius) {
                return true;
            }
        }
        return false;
    }

    public final boolean isOnDivider(float y) {
        int height = dividerHeight;
        if (height > 0) {
            int top = dividerTop;
            // The divider counts only where it can be seen: always when the main row is pinned
            // (the divider is then fixed), otherwise only below rowsTop.
            if (y >= top && y < top + height && (isFirstRowPinned() || y >= rowsTop)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same square 12dp hit test as the automation badge, but for the effects badge, which exists
     * only when the track has enabled effects.
     */
    public final boolean isOnEffectsBadge(TrackLane lane, float x, float y) {
        if (lane.effectCount != 0 && !isCompact(lane)) {
            Metrics dims = this.metrics;
            float radius = dims.dp(12.0F);
            int slot = badgeIndex(lane, 1);
            if (Math.abs(x - (dims.dp(9.0F) + (isCompact(lane) ? dims.dp(18.0F) * slot : 0))) <= radius
                    && Math.abs(y - badgeCenterY(lane, badgeIndex(lane, 1))) <= radius) {
                return true;
            }
        }
        return false;
    }

    public final boolean isOnMasterEffectsBadge(float x, float y) {
        // The master effects badge sits in the ruler band of the header column and is hit-testable
        // only while master effects are enabled.
        return masterEffectCount != 0 && x >= 0.0F && x < metrics.gutterWidth && isInRuler(y);
    }

    /**
     * The playhead label lies in the ruler band. Its hit width is half the label width plus 4dp,
     * but never less than 24dp on each side of its center. Example at density 1: a 30 px label
     * gives 15 + 4 = 19, raised to 24.
     */
    public final boolean isOnPlayheadLabel(float x, float y) {
        if (x >= metrics.gutterWidth) {
            WaveformRenderer renderer = this.painter;
            Metrics dims = renderer.metrics;
            RectF labelRect = renderer.playheadLabelRect;
            if (!labelRect.isEmpty() && !(y < 0.0F) && !(y >= dims.rulerHeight)) {
                float reach = Math.max(labelRect.width() / 2.0F + dims.dp(4.0F), dims.dp(24.0F));
                if (Math.abs(x - labelRect.centerX()) <= reach) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isInRuler(float y) {
        return y >= 0.0F && y < metrics.rulerHeight;
    }

    public final float pointX(SegmentRef segment, int index) {
        // Envelope point times are relative to the segment start, so the start is added before
        // mapping to x.
        long pointUs = segment.envelope.get(index).time;
        long timeUs = segment.startUs() + pointUs;
        return viewport.toX(timeUs);
    }

    public final float pointY(SegmentRef segment, int index) {
        // Value to y is delegated to TimelineUtil.valueToY, which receives the segment and a 6dp
        // margin argument.
        return TimelineUtil.valueToY(segment, segment.envelope.get(index).value, metrics.dp(6.0F));
    }

    /**
     * Converts layout positions to screen positions: pinned rows ignore rowScroll, others shift up
     * by it. It must run after every change to layout or scroll, because hit tests and drawing
     * read lane.top.
     */
    public final void updateRowPositions() {
        ArrayList rows = this.rows;
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            int top = lane.layoutTop;
            if (!lane.pinned) {
                top -= rowScroll;
            }
            lane.top = top;
        }
        boolean pinned = isFirstRowPinned();
        // The divider moves with scrolling unless the main row above it is pinned.
        dividerTop = !pinned ? mainRowBottom - rowScroll : mainRowBottom;
    }

    /**
     * Updates the view's own range first, so it repaints at once, then forwards the same range to
     * the view model through the listener's host activity.
     */
    public final void changeRange(SelectionRange newRange, boolean fromUser) {
        setRange(newRange);
        TimelineListener2 listener = this.listener;
        if (listener != null) {
            ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel.setSelectionRange(newRange);
        }
    }

    /** Прямоугольник ручки выделенного диапазона под нижней выделенной дорожкой. */
    public final void rangeHandleRect(float x, RectF out) {
        // Places the range handle so it hangs over the bottom of the lowest visible row inside the
        // range, overlapping it by 4dp. It is clamped so it stays fully on screen and never starts
        // above the ruler bottom. With no visible selected row, it sits right under the ruler.
        Metrics dims = this.metrics;
        float handleWidth = dims.dp(18.0F);
        float handleHeight = dims.dp(34.0F);
        float rulerBottom = dims.rulerHeight;
        float bottom = rulerBottom;
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            int laneTop = lane.top;
            // Only the visible part of each row counts, so a row scrolled under the pinned area or
            // past the bottom does not move the handle.
            float visibleTop = lane.pinned ? (float) laneTop : Math.max(laneTop, rowsTop);
            float visibleBottom = Math.min(lane.top + lane.height, getHeight());
            if (isRowInRange(lane) && visibleBottom > visibleTop) {
                bottom = Math.max(bottom, visibleBottom);
            }
        }
        // Example: bottom 500, 4dp = 8 px, handle height 68 px, view height 480: min(492, 412) =
        // 412, so the handle is pushed up to fit.
        float top = Math.max(rulerBottom, Math.min(bottom - dims.dp(4.0F), getHeight() - handleHeight));
        float half = handleWidth / 2.0F;
        out.set(x - half, top, x + half, handleHeight + top);
    }

    /** Пересобирает области огибающих (дорожек и клипа) для попаданий. */
    public final void rebuildHitTargets() {
        // Rebuilt from scratch each time, so it must run after any change to rows, envelope lanes,
        // envelopeClipId or the project; otherwise stale segments would keep catching touches.
        ArrayList hits = this.clipHits;
        hits.clear();
        ArrayList rows = this.rows;
        FxParam none = FxParam.CLIP_CURVE;
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            Envelope envelope = null;
            // A row gets a hit segment only if it shows an envelope lane and the project still has
            // that envelope.
            FxParam type = lane.envelopeType;
            if (type != null) {
                AudioProject project = this.project;
                if (project != null) {
                    envelope = project.paramRef(lane.track.sessionId, type);
                }
            }
            if (envelope != null) {
                SegmentRef segment = new SegmentRef();
                segment.row = lane;
                // For track envelopes the track id takes the place of the clip id, which findHit
                // and setPendingClip rely on.
                String trackId = lane.track.sessionId;
                segment.clipId = trackId;
                FxParam laneType = lane.envelopeType;
                segment.type = laneType;
                segment.envelope = envelope;
                AudioProject project = this.project;
                EditorState track = project.findSubLayer(trackId);
                // Base value for the envelope: track volume for the volume lane; for a compressor,
                // its threshold or (when auto gain is off) its gain; for a curve effect, a band's
                // frequency or gain. In every other case, including a missing effect or an
                // unreadable param, it is 0.
                double baseValue;
                computeBase: {
                    if (track != null) {
                        // NONE is handled as a lane with nothing to take a base value from, so it
                        // gets 0.
                        boolean isNone = laneType.equals(none);
                        String param = laneType.paramName;
                        if (!isNone) {
                            if (laneType.equals(FxParam.VOLUME_CURVE)) {
                                baseValue = track.scale;
                            } else {
                                ArrayList effects = project.effectsOf(trackId);
                                for (int j = 0; j < effects.size(); j++) {
                                    Effect effect = (Effect) effects.get(j);
                                    if (!effect.id.equals(laneType.effectId)) {
                                        continue;
                                    }
                                    if (effect instanceof CompressorSettings2) {
                                        CompressorSettings2 compressor = (CompressorSettings2) effect;
                                        if ("thresholdDb".equals(param)) {
                                            baseValue = compressor.thresholdDb;
                                            break computeBase;
                                        }
                                        // With auto gain on, the compressor's gain is not used;
                                        // the loop stops and the base value falls to 0.
                                        if (compressor.autoMakeup) {
                                            break;
                                        }
                                        baseValue = compressor.makeupGain;
                                        break computeBase;
                                    }
                                    if (!(effect instanceof CurveEffectParam)) {
                                        break;
                                    }
                                    // The param is split on dots and its second part is read as
                                    // the band index. Example: a param of the form
                                    // "bands.2.freqHz" picks band 2 and its freqHz; any other
                                    // ending takes the band's gainDb.
                                    String[] parts = param != null ? param.split("\\.") : new String[0];
                                    try {
                                        BandNode band = ((CurveEffectParam) effect).bands
                                                .get(Integer.parseInt(parts[1]));
                                        baseValue = param.endsWith("freqHz") ? band.frequency : band.gain;
                                        break computeBase;
                                    } catch (RuntimeException e) {
                                        break;
                                    }
                                }
                                baseValue = 0.0;
                            }
                        } else {
                            baseValue = 0.0;
                        }
                    } else {
                        baseValue = 0.0;
                    }
                }
                segment.baseValue = baseValue;
                hits.add(segment);
            }
        }
        String envelopeClipId = this.envelopeClipId;
        AudioProject project;
        AudioClip envelopeClip;
        // The clip envelope segment is added last, so track envelope segments win in segmentAt
        // when both lie under the same touch.
        if (envelopeClipId != null && (project = this.project) != null) {
            envelopeClip = project.findAsset(envelopeClipId);
        } else {
            envelopeClip = null;
        }
        TrackLane envelopeLane;
        if (envelopeClip != null) {
            envelopeLane = findRowForClip(envelopeClip);
        } else {
            envelopeLane = null;
        }
        if (envelopeLane != null) {
            SegmentRef segment = new SegmentRef();
            segment.row = envelopeLane;
            segment.clipId = envelopeClip.title;
            segment.type = none;
            segment.envelope = envelopeClip.effects;
            segment.clip = envelopeClip;
            hits.add(segment);
        }
        // After the rebuild, the pending point survives only if a point still sits at exactly the
        // remembered time; otherwise the pending selection is dropped so no stale index is used.
        String pointClipId = this.pendingClipId;
        if (pointClipId != null) {
            SegmentRef segment = findHit(pointClipId, pendingClipRef);
            int index;
            if (segment != null) {
                index = segment.envelope.findPointIndex(pendingClipUs);
            } else {
                index = -1;
            }
            if (index >= 0 && segment.envelope.get(index).time == pendingClipUs) {
                pendingClipIndex = index;
            } else {
                this.pendingClipId = null;
                pendingClipIndex = -1;
            }
        }
    }

    public final void reloadTracks() {
        // Old heights and target heights are keyed by track id, so the change can be detected and
        // animated even when rows are rebuilt in a new order.
        HashMap oldHeights = new HashMap<>();
        HashMap oldTargets = new HashMap<>();
        ArrayList rows = this.rows;
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            oldHeights.put(lane.track.sessionId, lane.height);
            oldTargets.put(lane.track.sessionId, rowTargetHeight(lane));
        }
        // The rows are rebuilt from the project each time; the TrackLane objects are never reused.
        rows.clear();
        anySoloed = false;
        masterEffectCount = 0;
        AudioProject project = this.project;
        if (project != null) {
            // The master effect count is reset above, so it stays 0 when there is no project.
            masterEffectCount = DrawableUtils.countEnabled(project.effectsList());
            EditorState main = this.project.mainLayer();
            ArrayList tracks = this.project.allSubLayers();
            // The main track always goes first with kind 0; index keeps its position in allTracks,
            // used where rows must be mapped back to project order.
            addTrackRow(main, 0).index = tracks.indexOf(main);
            int kind = 1;
            // The other tracks keep project order and get kinds 1, 2, 3 and so on. Kind 1
            // therefore marks the first secondary track, which the collapse rule below keeps open.
            for (int i = 0; i < tracks.size(); i++) {
                if (tracks.get(i) != main) {
                    addTrackRow((EditorState) tracks.get(i), kind).index = i;
                    kind++;
                }
            }
            for (int i = 0; i < rows.size(); i++) {
                TrackLane lane = (TrackLane) rows.get(i);
                EditorState track = lane.track;
                // anySoloed was reset above and is built up here with a non-short-circuit OR
                // across all rows.
                anySoloed = anySoloed | track.visible;
                lane.effectCount = DrawableUtils.countEnabled(this.project.effectsOf(track.sessionId));
                AudioProject current = this.project;

                // Автоматизация: огибающие дорожки, клипов или эффектов
                boolean hasAutomation = !track.leftRange.points.isEmpty()
                        || !track.rightRange.points.isEmpty();
                // Clip envelopes are checked only when the track envelopes are empty; the first
                // clip with points ends the search.
                if (!hasAutomation) {
                    ArrayList clips = track.items;
                    for (int j = 0; j < clips.size(); j++) {
                        if (!((AudioClip) clips.get(j)).effects.points.isEmpty()) {
                            hasAutomation = true;
                            break;
                        }
                    }
                }
                // Effect envelopes are checked last, and only when the track has effects; every
                // envelope type listed for the track is tried.
                if (!hasAutomation) {
                    ArrayList effects = current.effectsOf(track.sessionId);
                    if (!effects.isEmpty()) {
                        ArrayList types = current.listParamRefs(track.sessionId);
                        for (int j = 0; j < types.size(); j++) {
                            Envelope envelope = AudioProject.findParamCurve(effects, (FxParam) types.get(j));
                            if (envelope != null && !envelope.points.isEmpty()) {
                                hasAutomation = true;
                                break;
                            }
                        }
                    }
                }
                lane.hasAutomation = hasAutomation;

                // В свёрнутом режиме сворачиваются неактивные дорожки без выбранных клипов
                boolean collapsed = false;
                // The main row never collapses. Other rows are inactive when they are not the
                // target track; if the target track is unset or has no row, every row except kind
                // 1 is inactive. An inactive row still stays open while it holds the selected
                // clip, the envelope clip or any multi-selected clip.
                if (collapseInactiveTracks && lane.kind != 0) {
                    String target = this.targetTrackId;
                    // findRowForTrack works here because all rows were added before this loop
                    // started.
                    boolean inactive = target != null && findRowForTrack(target) != null
                            ? !lane.track.sessionId.equals(this.targetTrackId) : lane.kind != 1;
                    if (inactive) {
                        collapsed = true;
                        ArrayList clips = lane.track.items;
                        for (int j = 0; j < clips.size(); j++) {
                            String clipId = ((AudioClip) clips.get(j)).title;
                            if (clipId.equals(selectedClipId) || clipId.equals(envelopeClipId)
                                    || selectedClipIds.contains(clipId)) {
                                collapsed = false;
                                break;
                            }
                        }
                    }
                }
                lane.collapsed = collapsed;
                FxParam type;
                // Collapsed rows show no envelope lane. Otherwise the lane type saved in the
                // project UI is used, and it is dropped if that envelope no longer exists.
                if (collapsed) {
                    type = null;
                } else {
                    type = TimelineUtil.selectedParam(this.project.ui, lane.track.sessionId);
                }
                lane.envelopeType = type;
                if (type != null && this.project.paramRef(lane.track.sessionId, type) == null) {
                    lane.envelopeType = null;
                }
                // The envelope lane adds its height below the row only when a lane type survived.
                lane.envelopeHeight = lane.envelopeType != null ? metrics.envelopeRowHeight : 0;
            }
        }
        boolean changedTargets = false;
        // Only tracks that existed before can change target height; new tracks appear at full size
        // without animating.
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            Integer oldTarget = (Integer) oldTargets.get(lane.track.sessionId);
            changedTargets |= oldTarget != null && oldTarget.intValue() != rowTargetHeight(lane);
        }
        HashMap previous = previousTrackHeights;
        // Heights animate only when attached and measured. A running animator is cancelled and a
        // new 180 ms one starts from the heights captured before the rebuild.
        if (changedTargets && getWindowToken() != null && getHeight() > 0) {
            previous.clear();
            previous.putAll(oldHeights);
            animationFraction = 0.0F;
            ValueAnimator oldAnimator = animator;
            animator = null;
            if (oldAnimator != null) {
                oldAnimator.cancel();
            }
            ValueAnimator heightAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            heightAnimator.setDuration(180L);
            heightAnimator.setInterpolator(new DecelerateInterpolator());
            heightAnimator.addUpdateListener(new AnimationUpdateListener(this, (byte) 0));
            heightAnimator.addListener(new RowAnimEndListener(this, heightAnimator, (byte) 0));
            animator = heightAnimator;
            heightAnimator.start();
        } else if (animator == null) {
            previous.clear();
            animationFraction = 1.0F;
        }
        // Order matters: heights first, because layoutRows reads lane.height; hit targets use the
        // envelopeType set above, and layout then fixes the screen positions.
        updateRowHeights();
        rebuildHitTargets();
        layoutRows();
    }

    /**
     * Collapse decisions depend on selection and target, so this reloads rows only in collapsed
     * mode. It returns whether a reload happened, which setTargetTrackId uses to decide whether to
     * reveal a row.
     */
    public final boolean reloadIfCollapsed() {
        if (collapseInactiveTracks && project != null) {
            reloadTracks();
            accessibilityHelper.invalidateRoot();
            return true;
        }
        return false;
    }

    /**
     * Finds a region under x inside the marker strip, using half-open [start, end) ranges. The
     * selected region wins at once; otherwise the shortest containing region is chosen, so a small
     * region nested in a larger one stays reachable.
     */
    public final Region regionAt(float x, float y) {
        AudioProject project = this.project;
        Region found = null;
        if (project != null && isInMarkerStrip(y)) {
            PlaybackPacer pacer = this.viewport;
            if (!(x < pacer.left)) {
                long timeUs = pacer.toTimeUs(x);
                for (int i = 0; i < this.project.regions.size(); i++) {
                    Region region = this.project.regions.get(i);
                    if (timeUs >= region.fromUs && timeUs < region.toUs) {
                        if (region.id.equals(selectedClipId)) {
                            return region;
                        }
                        if (found == null || region.toUs - region.fromUs < found.toUs - found.fromUs) {
                            found = region;
                        }
                    }
                }
            }
        }
        return found;
    }

    public final void scrollRowIntoView(TrackLane lane, boolean smooth) {
        // Pinned rows and an unmeasured view never scroll. minScroll is the least scroll that puts
        // the row bottom plus spacing above the covered area; maxScroll is the scroll that puts
        // the row top at rowsTop.
        if (!lane.pinned && getHeight() != 0) {
            int minScroll = lane.layoutTop + lane.height + lane.envelopeHeight + metrics.rowSpacing
                    - (getHeight() - coveredBottom);
            int maxScroll = lane.layoutTop - rowsTop;
            // The current scroll is moved into [minScroll, maxScroll], then into [0,
            // maxRowScroll()]. If the row is taller than the space, minScroll wins and the bottom
            // is shown. Example: layoutTop 500, height 100, spacing 8, view 400, covered 0,
            // rowsTop 100: minScroll 208, maxScroll 400, so a scroll of 0 becomes 208.
            int target = Math.max(0, Math.min(maxRowScroll(), Math.max(minScroll, Math.min(maxScroll, rowScroll))));
            if (target != rowScroll) {
                if (smooth && getWindowToken() != null) {
                    AudioTimelineTouchController controller = this.gestures;
                    AudioTimelineView view = controller.view;
                    OverScroller scroller = controller.scroller;
                    if (!scroller.isFinished()) {
                        // During a running fling (mode 2) the row scroll jumps instead of starting
                        // a second animation.
                        if (controller.scrollerMode == 2) {
                            view.setRowScroll(target);
                            return;
                        }
                        scroller.abortAnimation();
                    }
                    // Mode 3 marks a row scroll animation; computeScroll then feeds the scroller's
                    // y into setRowScroll for 220 ms.
                    controller.scrollerMode = 3;
                    int current = view.getRowScroll();
                    scroller.startScroll(0, current, 0, target - current, 220);
                    view.postInvalidateOnAnimation();
                    return;
                }
                setRowScroll(target);
            }
        }
    }

    public final TrackLane rowAt(float y) {
        ArrayList rows = this.rows;
        // Returns the first matching row; the extended edges in isRowAtY can overlap between
        // neighbours, and the upper row wins.
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            if (isRowAtY(lane, y)) {
                return lane;
            }
        }
        return null;
    }

    public final boolean isRowAtY(TrackLane lane, float y) {
        // The hit area reaches half the row spacing above and below the row so the gaps between
        // rows still pick a row. The divider and the hidden part above rowsTop are left out.
        float half = metrics.rowSpacing / 2.0F;
        int top = lane.top;
        if (!(y < top - half) && !(y >= top + lane.height + half) && !isOnDivider(y)) {
            return lane.pinned || y >= rowsTop;
        }
        return false;
    }

    public final TrackLane addTrackRow(EditorState track, int kind) {
        TrackLane lane = new TrackLane();
        lane.track = track;
        lane.kind = kind;
        Metrics dims = this.metrics;
        // The starting height is the full height for the row's kind; collapsed or animating
        // heights are set later by updateRowHeights.
        lane.height = kind == 0 ? dims.mainRowHeight : dims.rowHeight;
        rows.add(lane);
        return lane;
    }

    public final TrackLane findRowForClip(AudioClip clip) {
        for (int i = 0; i < rows.size(); i++) {
            if (((TrackLane) rows.get(i)).track.items.contains(clip)) {
                return (TrackLane) rows.get(i);
            }
        }
        return null;
    }

    public final void applyPendingScroll() {
        // The pending scroll is used only once rows exist and the view is measured, since
        // setRowScroll clamps against maxRowScroll; it is then consumed so it is not applied
        // twice.
        if (pendingRowScroll >= 0 && !rows.isEmpty() && getHeight() > 0) {
            int scroll = pendingRowScroll;
            pendingRowScroll = -1;
            setRowScroll(scroll);
        }
    }

    public final TrackLane findRowForTrack(String trackId) {
        for (int i = 0; i < rows.size(); i++) {
            if (((TrackLane) rows.get(i)).track.sessionId.equals(trackId)) {
                return (TrackLane) rows.get(i);
            }
        }
        return null;
    }

    /** Высоты рядов с учётом анимации перехода. */
    public final void updateRowHeights() {
        // Without a previous height a row takes its target height. With one, it moves linearly
        // toward the target. Example: previous 40, target 80, fraction 0.25 gives round(40 × 0.25
        // + 40) = 50.
        ArrayList rows = this.rows;
        for (int i = 0; i < rows.size(); i++) {
            TrackLane lane = (TrackLane) rows.get(i);
            int target = rowTargetHeight(lane);
            Integer previous = (Integer) previousTrackHeights.get(lane.track.sessionId);
            if (previous != null) {
                float from = previous.intValue();
                target = Math.round((target - previous.intValue()) * animationFraction + from);
            }
            lane.height = target;
        }
    }

    /**
     * Selection coming from a user action on the timeline: it updates the view, reveals the clip's
     * row and notifies the view model. setSelectedClipId does the same without the notification.
     */
    public final void selectClip(String clipId) {
        String current = selectedClipId;
        if (clipId == null ? current == null : clipId.equals(current)) {
            return;
        }
        selectedClipId = clipId;
        // The reload runs before the row lookup, since selecting a clip in collapsed mode can
        // expand its row and change the layout.
        reloadIfCollapsed();
        TrackLane lane = null;
        AudioProject project;
        AudioClip clip;
        if (clipId != null && (project = this.project) != null) {
            clip = project.findAsset(clipId);
        } else {
            clip = null;
        }
        if (clip != null) {
            lane = findRowForClip(clip);
        }
        if (lane != null) {
            // While heights are animating, positions are not final, so the row to reveal is
            // recorded instead of scrolled to now.
            if (animator != null) {
                pendingRevealTrackId = lane.track.sessionId;
            } else {
                scrollRowIntoView(lane, true);
            }
        }
        accessibilityHelper.invalidateRoot();
        TimelineListener2 listener = this.listener;
        if (listener != null) {
            ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel.selectClip(clipId);
        }
        invalidate();
    }

    /**
     * Lets parents and nested scroll containers see whether the rows can still scroll up (negative
     * direction) or down.
     */
    @Override
    public final boolean canScrollVertically(int direction) {
        int scroll = rowScroll;
        if (direction < 0) {
            return scroll > 0;
        }
        return scroll < maxRowScroll();
    }

    /**
     * Drives the controller's OverScroller. Mode 3 animates row scroll; any other mode moves the
     * timeline horizontally, with the playhead following the scroll position. The listener is told
     * unless the fling is silent, and onScrollSettled runs once the scroller finishes.
     */
    @Override
    public final void computeScroll() {
        AudioTimelineTouchController controller = this.gestures;
        PlaybackPacer pacer = controller.viewport;
        AudioTimelineView view = controller.view;
        int mode = controller.scrollerMode;
        OverScroller scroller = controller.scroller;
        if (mode == 3) {
            if (scroller.computeScrollOffset()) {
                view.setRowScroll(scroller.getCurrY());
                view.postInvalidateOnAnimation();
                return;
            }
        } else if (scroller.computeScrollOffset()) {
            // Scroller x is an offset added to the x saved when the fling started, then clamped to
            // the project length.
            pacer.scrollX = controller.scrollStartX + scroller.getCurrX();
            pacer.clampScroll(view.maxClipEndUs());
            TimelineListener2 listener = view.listener;
            long timeUs = pacer.playheadUs = pacer.scrollUs();
            if (listener != null && !controller.silentFling) {
                ((EditorController) listener).onTimelineScroll(timeUs, false);
            }
            view.postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                controller.silentFling = false;
                controller.onScrollSettled();
            }
        }
    }

    public final float badgeCenterY(TrackLane lane, int slot) {
        // Compact rows center their single badge vertically; otherwise badges stack 18dp apart
        // starting 10dp below the row top. Example at density 2, slot 2: 20 + 72 = 92 px below the
        // top.
        boolean compact = isCompact(lane);
        int top = lane.top;
        if (compact) {
            return lane.height / 2.0F + top;
        }
        Metrics dims = this.metrics;
        float base = dims.dp(10.0F) + top;
        return dims.dp(18.0F) * slot + base;
    }

    /**
     * Chooses an envelope point for keyboard and accessibility focus. A negative index clears
     * pendingClipId, and a null id forces the index to -1. The point's time is remembered so
     * rebuildHitTargets can find it again; when the segment is missing or the index is out of
     * range the time is 0.
     */
    public final void setPendingClip(String clipId, FxParam type, int pointIndex) {
        SegmentRef segment = null;
        pendingClipId = pointIndex >= 0 ? clipId : null;
        this.pendingClipRef = type;
        pendingClipIndex = clipId != null ? pointIndex : -1;
        if (clipId != null && pointIndex >= 0) {
            segment = findHit(clipId, type);
        }
        pendingClipUs = segment != null && pointIndex < segment.envelope.points.size()
                ? segment.envelope.get(pointIndex).time : 0L;
        accessibilityHelper.invalidateRoot();
        invalidate();
    }

    /**
     * The accessibility helper gets hover events first, so touch exploration can focus virtual
     * items before normal handling.
     */
    @Override
    public final boolean dispatchHoverEvent(MotionEvent event) {
        return accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    /**
     * Keys go to the accessibility helper first so it can move focus between virtual items before
     * default key handling.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return accessibilityHelper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * Row rectangle for accessibility, clipped like segmentBounds. A null lane gives a 1-pixel
     * strip under the ruler, and a fully hidden row is moved just off screen above or below.
     */
    public final Rect rowBounds(TrackLane lane, int left, int right) {
        int top;
        int bottom;
        if (lane == null) {
            top = metrics.rulerHeight;
            bottom = top + 1;
        } else {
            top = lane.top;
            bottom = lane.height + top;
            if (!lane.pinned) {
                top = Math.max(top, rowsTop);
                bottom = Math.min(bottom, getHeight());
            }
            if (bottom <= top) {
                if (lane.top < rowsTop) {
                    top = -2;
                } else {
                    top = getHeight() + 1;
                }
                bottom = top + 1;
            }
        }
        return new Rect(left, top, right, Math.max(top + 1, bottom));
    }

    /**
     * Returns the clip under the point, testing [startUs, endUs) in the row under y. When clips
     * overlap, the last one in track order wins; the header column never hits a clip.
     */
    public final AudioClip findClipAt(float x, float y) {
        float gutter = metrics.gutterWidth;
        AudioClip found = null;
        TrackLane lane;
        if (x >= gutter) {
            lane = rowAt(y);
        } else {
            lane = null;
        }
        if (lane == null) {
            return null;
        }
        long timeUs = viewport.toTimeUs(x);
        ArrayList clips = lane.track.items;
        for (int i = 0; i < clips.size(); i++) {
            AudioClip clip = (AudioClip) clips.get(i);
            if (timeUs >= clip.timelineStart && timeUs < clip.getEndTime()) {
                found = clip;
            }
        }
        return found;
    }

    /**
     * Latest clip end over all groups and tracks, used as the scroll limit; 0 with no project or
     * no clips.
     */
    public final long maxClipEndUs() {
        AudioProject project = this.project;
        long end = 0L;
        if (project == null) {
            return 0L;
        }
        for (int i = 0; i < this.project.layers.size(); i++) {
            ArrayList tracks = this.project.layers.get(i).layers;
            for (int j = 0; j < tracks.size(); j++) {
                ArrayList clips = ((EditorState) tracks.get(j)).items;
                for (int k = 0; k < clips.size(); k++) {
                    end = Math.max(end, ((AudioClip) clips.get(k)).getEndTime());
                }
            }
        }
        return end;
    }

    public final boolean isCrossfadeWideEnough(AudioClip clip, AudioClip nextClip) {
        // Both clips must span at least 48dp on screen. Example: at density 2 and 60 pixels per
        // second, 96 px is 1.6 s, so each clip needs 1_600_000 µs or more.
        double minUs = metrics.dp(48.0F) / viewport.pixelsPerSecond * 1E06;
        return clip.length >= minUs && nextClip.length >= minUs;
    }

    public double getPixelsPerSecond() {
        return viewport.pixelsPerSecond;
    }

    public long getPlayheadUs() {
        return viewport.playheadUs;
    }

    public SelectionRange getRange() {
        return range;
    }

    public int getRowScroll() {
        return rowScroll;
    }

    public long getScrollUs() {
        return viewport.scrollUs();
    }

    public String getSelectedClipId() {
        return selectedClipId;
    }

    /**
     * Time at the left edge of the timeline area (right of the gutter).
     */
    public long getVisibleFromUs() {
        PlaybackPacer pacer = this.viewport;
        return pacer.toTimeUs(pacer.left);
    }

    /**
     * Time at the right edge of the visible timeline, using the viewport width set in
     * onSizeChanged.
     */
    public long getVisibleToUs() {
        PlaybackPacer pacer = this.viewport;
        return pacer.toTimeUs(pacer.left + pacer.width);
    }

    /** Делится ли ряд на зоны (несколько рядов или единственная дорожка в соло/без звука). */
    public final boolean splitsRows() {
        // Zones only apply when there are several rows, or a single track that is muted or soloed;
        // an empty row list gives false.
        ArrayList rows = this.rows;
        if (rows.size() != 1) {
            return !rows.isEmpty();
        }
        EditorState track = ((TrackLane) rows.get(0)).track;
        return track.enabled || track.visible;
    }

    /**
     * Returns which header zone the point falls in. Stacked layout: the lower half is zone 2, and
     * the upper half is split at half the gutter into 0 (left) and 1 (right). Otherwise the row is
     * split into thirds from top to bottom. Without zones the whole row is zone 2.
     */
    public final int rowZoneAt(TrackLane lane, float x, float y) {
        if (splitsRows()) {
            Metrics dims = this.metrics;
            if (dims.stackedZones) {
                float top = lane.top;
                if (y >= lane.height / 2.0F + top) {
                    return 2;
                }
                if (!(x < dims.gutterWidth / 2.0F)) {
                    return 1;
                }
            } else {
                float third = lane.height / 3.0F;
                float top = lane.top;
                // Example: top 100, height 90 (third 30): y 120 is zone 0, y 145 is zone 1, y 175
                // is zone 2.
                if (!(y < top + third)) {
                    if (y < third * 2.0F + top) {
                        return 1;
                    }
                    return 2;
                }
            }
            return 0;
        }
        return 2;
    }

    /**
     * Like segmentBounds but for a whole row between two x values. When the span is off screen
     * horizontally, the 1-pixel rectangle goes to -2 or width+1 depending on the side.
     */
    public final Rect rowBoundsBetween(TrackLane lane, float left, float right) {
        int width = getWidth();
        Metrics dims = this.metrics;
        int gutter = dims.gutterWidth;
        if (!(right <= gutter)) {
            float widthF = width;
            if (!(left >= widthF)) {
                int from = Math.round(Math.max(gutter, left));
                return rowBounds(lane, from, Math.max(from + 1, Math.round(Math.min(widthF, right))));
            }
        }
        Rect rect = rowBounds(lane, 0, 1);
        int offscreen;
        if (right <= dims.gutterWidth) {
            offscreen = -2;
        } else {
            offscreen = width + 1;
        }
        rect.left = offscreen;
        rect.right = offscreen + 1;
        return rect;
    }

    /**
     * Bottom of a zone, matching rowZoneAt. Example with thirds, top 100, height 90: zone 1 ends
     * at 160. Stacked zones 0 and 1 end at mid-height; zone 2 and the no-zone case end at the row
     * bottom.
     */
    public final float zoneBottom(TrackLane lane, int zone) {
        if (splitsRows()) {
            if (!metrics.stackedZones) {
                return (zone + 1) * lane.height / 3.0F + lane.top;
            }
            if (zone != 2) {
                return lane.height / 2.0F + lane.top;
            }
        }
        return lane.top + lane.height;
    }

    public final int rowTargetHeight(TrackLane lane) {
        // Final height a row settles to; collapse wins over kind, so a collapsed row uses the
        // collapsed height whatever its kind.
        boolean collapsed = lane.collapsed;
        Metrics dims = this.metrics;
        if (collapsed) {
            return dims.collapsedRowHeight;
        }
        if (lane.kind == 0) {
            return dims.mainRowHeight;
        }
        return dims.rowHeight;
    }

    /**
     * Only zone 1 in the stacked layout starts halfway across the gutter; all other zones start at
     * x 0.
     */
    public final float zoneLeft(int zone) {
        if (splitsRows()) {
            Metrics dims = this.metrics;
            if (dims.stackedZones && zone == 1) {
                return dims.gutterWidth / 2.0F;
            }
        }
        return 0.0F;
    }

    /**
     * Only zone 0 in the stacked layout ends halfway across the gutter; all others reach the full
     * gutter width.
     */
    public final float zoneRight(int zone) {
        boolean split = splitsRows();
        Metrics dims = this.metrics;
        if (split && dims.stackedZones && zone == 0) {
            return dims.gutterWidth / 2.0F;
        }
        return dims.gutterWidth;
    }

    /**
     * Top of a zone, matching rowZoneAt and zoneBottom. Example with thirds, top 100, height 90:
     * zone 2 starts at 160.
     */
    public final float zoneTop(TrackLane lane, int zone) {
        if (splitsRows()) {
            if (!metrics.stackedZones) {
                return lane.height * zone / 3.0F + lane.top;
            }
            if (zone == 2) {
                return lane.height / 2.0F + lane.top;
            }
        }
        return lane.top;
    }

    public final TrackLane laneAt(float x, float y) {
        // Header hits only count inside the gutter column.
        if (x >= 0.0F && x < metrics.gutterWidth) {
            return rowAt(y);
        }
        return null;
    }

    public final boolean isInMarkerStrip(float y) {
        Metrics dims = this.metrics;
        int top = dims.rulerHeight;
        return y >= top && y < top + dims.markerStripHeight;
    }

    /**
     * end rather than cancel moves the animator to its final value and runs its end listener, so
     * row heights settle before the view leaves the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        ValueAnimator current = animator;
        if (current != null) {
            current.end();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Paints in layers: background, ruler, scrolling rows, pinned rows, drag ghosts and marquee,
     * regions and markers, range dimming, marked ranges, guide, row headers, scroll shadows and
     * scrollbar, playhead, tooltip. Later layers cover earlier ones, so reordering changes what is
     * visible.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WaveformRenderer renderer = this.painter;
        Paint outlinePaint = renderer.outlinePaint;
        Paint playheadPaint = renderer.playheadPaint;
        Paint rangeFillPaint = renderer.rangeFillPaint;
        RectF labelRect = renderer.playheadLabelRect;
        StringBuilder builder = renderer.labelBuilder;
        RectF rect = renderer.tmpRect;
        Metrics dims = renderer.metrics;
        AudioTimelineView view = renderer.view;
        int width = view.getWidth();
        ArrayList rows = view.rows;
        AudioTimelineTouchController controller = view.gestures;
        int height = view.getHeight();
        PlaybackPacer pacer = renderer.viewport;
        int left = pacer.left;
        renderer.hoverClip = null;
        renderer.hoverRow = null;
        WaveformData waveforms = renderer.waveforms;
        // Counts draws on the waveform cache; the cast assumes waveforms is a WaveformCache.
        if (waveforms != null) {
            ((WaveformCache) waveforms).drawCount += 1L;
        }
        renderer.frameCounter++;
        // Освобождение давно не использованных буферов волны, понемногу за кадр
        ArrayList buffers = renderer.waveformBuffers;
        // Checks max(32, count / 60 rounded up) buffers per frame, but never more than exist,
        // using a cursor that wraps around. Buffers unused for more than 60 frames have their
        // peaks dropped. Example: 3000 buffers give 50 checks per frame; 10 buffers give 10.
        int bufferCount = buffers.size();
        int toCheck = Math.min(bufferCount, Math.max(32, (bufferCount + 59) / 60));
        for (int n = 0; n < toCheck; n++) {
            int next = renderer.bufferCursor + 1;
            if (next >= bufferCount) {
                next = 0;
            }
            renderer.bufferCursor = next;
            WaveformBuffer buffer = (WaveformBuffer) buffers.get(next);
            if (renderer.frameCounter - buffer.lastUsedFrame > 60) {
                // Peaks are replaced with the shared empty array instead of null, so later code
                // can still read their length.
                buffer.source = null;
                float[] empty = WaveformBuffer.EMPTY;
                buffer.maxPeaks = empty;
                buffer.minPeaks = empty;
                buffer.rmsPeaks = empty;
            }
        }
        float widthF = width;
        float heightF = height;
        canvas.drawRect(0.0F, 0.0F, widthF, heightF, renderer.backgroundPaint);
        renderer.tooltipText = null;
        Paint tickTextPaint = renderer.tickTextPaint;
        Paint tickPaint = renderer.tickPaint;
        int rulerHeight = dims.rulerHeight;
        int scrollbarWidth = dims.scrollbarWidth;
        int guideColor = dims.guideColor;
        int backgroundColor = dims.backgroundColor;
        int rowHeight = dims.rowHeight;
        int shadowHeight = dims.shadowHeight;
        int accentColor = dims.accentColor;
        int rowSpacing = dims.rowSpacing;
        double pixelsPerSecond = pacer.pixelsPerSecond;
        // Smallest tick step that keeps labels at least 90dp apart, in microseconds. Example:
        // density 2 at 60 pixels per second gives 180 / 60 = 3 s, so the first TICK_STEPS entry of
        // at least 3_000_000 is chosen.
        double minStepUs = dims.density * 90.0F / pixelsPerSecond * 1E06;
        int stepIndex = 0;
        long stepUs;
        while (true) {
            long[] steps = WaveformRenderer.TICK_STEPS;
            // When no step is large enough, the scan stops at index 30 and the last entry is used.
            if (stepIndex >= 31) {
                stepUs = steps[30];
                break;
            }
            stepUs = steps[stepIndex];
            if (stepUs >= minStepUs) {
                break;
            }
            stepIndex++;
        }
        // The first tick is the step multiple at or before the left edge, rounded down with
        // floorDiv and clamped at time 0.
        long tickUs = Math.floorDiv(Math.max(0L, pacer.toTimeUs(pacer.left)), stepUs) * stepUs;
        float textBaseline = rulerHeight - dims.dp(6.0F);
        // The playhead label is laid out before the ticks so tick labels can avoid it.
        renderer.layoutPlayheadLabel(pacer.playheadX(), width);
        float labelLeft = labelRect.left - dims.dp(2.0F);
        float labelRight = labelRect.right + dims.dp(2.0F);
        canvas.save();
        // Ticks are clipped to the ruler right of the gutter, plus 1dp so the baseline line is not
        // cut off.
        canvas.clipRect(pacer.left, 0, width, dims.dp(1.0F) + rulerHeight);
        for (; pacer.toX(tickUs) <= widthF; tickUs += stepUs) {
            float tickX = pacer.toX(tickUs);
            canvas.drawLine(tickX, rulerHeight - dims.dp(4.0F), tickX, rulerHeight, tickPaint);
            WaveformRenderer.formatTick(tickUs, stepUs, builder);
            float textX = tickX + dims.dp(3.0F);
            // Подпись не рисуется под меткой позиции воспроизведения
            if (tickTextPaint.measureText(builder, 0, builder.length()) + textX < labelLeft || textX > labelRight) {
                canvas.drawText(builder, 0, builder.length(), textX, textBaseline, tickTextPaint);
            }
        }
        canvas.restore();
        float rulerY;
        // Baseline of the ruler, drawn outside the clip so it reaches the full width.
        canvas.drawLine(pacer.left, rulerY = rulerHeight, widthF, rulerY, tickPaint);
        AudioProject project = view.project;
        if (project != null) {
            ArrayList regions = project.regions;
            long fromUs = Math.max(0L, pacer.toTimeUs(left));
            long toUs = pacer.toTimeUs(widthF);
            // Two passes over the rows: first the scrolling rows, clipped below rowsTop so they
            // slide under the pinned area; then the pinned rows drawn on top. The divider is drawn
            // in the same pass as the row it moves with.
            canvas.save();
            canvas.clipRect(left, view.rowsTop, width, height);
            renderer.drawRows(canvas, false, width, height, fromUs, toUs);
            if (!view.isFirstRowPinned()) {
                renderer.drawDivider(canvas, width);
            }
            canvas.restore();
            canvas.save();
            canvas.clipRect(left, 0, width, height);
            renderer.drawRows(canvas, true, width, height, fromUs, toUs);
            if (view.isFirstRowPinned()) {
                renderer.drawDivider(canvas, width);
            }
            Paint ghostPaint = renderer.ghostFillPaint;
            String draggedClipId;
            // Mode 9 moves the whole multi-selection: each selected clip is drawn as a ghost
            // shifted by moveDeltaUs, on the row moveRowDelta rows away. A shift past the last row
            // lands in a new-track slot below contentBottom.
            if (controller.mode == 9 && (draggedClipId = controller.dragClipId) != null) {
                if (draggedClipId != null && controller.dragToNewTrack) {
                    renderer.drawNewTrackSlot(canvas, width);
                }
                long deltaUs = controller.moveDeltaUs;
                int rowDelta = controller.moveRowDelta;
                for (int r = 0; r < rows.size(); r++) {
                    TrackLane lane = (TrackLane) rows.get(r);
                    int targetIndex = rows.indexOf(lane) + rowDelta;
                    // Rows whose target would be above the first row draw no ghost.
                    if (targetIndex < 0) {
                        continue;
                    }
                    TrackLane target;
                    if (targetIndex < rows.size()) {
                        target = (TrackLane) rows.get(targetIndex);
                    } else {
                        target = null;
                    }
                    float ghostTop = target != null ? target.top - rowSpacing : view.contentBottom();
                    float ghostBottom;
                    if (target != null) {
                        ghostBottom = target.top + target.height + rowSpacing;
                    } else {
                        ghostBottom = view.contentBottom() + rowHeight;
                    }
                    // Ghosts on scrolling rows are clipped below the pinned area; ghosts on a
                    // pinned target or a new-track slot are not.
                    boolean clipToRows = target != null && !target.pinned;
                    ArrayList clips = lane.track.items;
                    for (int c = 0; c < clips.size(); c++) {
                        AudioClip clip = (AudioClip) clips.get(c);
                        if (!view.selectedClipIds.contains(clip.title)) {
                            continue;
                        }
                        if (clipToRows) {
                            canvas.save();
                            canvas.clipRect(pacer.left, view.rowsTop - rowSpacing, width, height);
                        }
                        rect.set(renderer.timeToX(width, clip.timelineStart + deltaUs), ghostTop,
                                renderer.timeToX(width, clip.getEndTime() + deltaUs), ghostBottom);
                        renderer.drawGhost(canvas);
                        if (clipToRows) {
                            canvas.restore();
                        }
                    }
                }
            } else {
                // A single clip drag shows either a new-track slot with a ghost of the dragged
                // duration at dragX, or a ghost on the hovered target track. The ghost's left is
                // kept no more than one view width off screen and its right no more than two
                // widths out.
                String dragged = controller.dragClipId;
                if (dragged != null && controller.dragToNewTrack) {
                    float ghostTop = view.contentBottom();
                    renderer.drawNewTrackSlot(canvas, width);
                    double durationSec = controller.dragDurationUs / 1E06;
                    float ghostWidth = (float) (pacer.pixelsPerSecond * durationSec);
                    float ghostLeft = Math.max(-width, controller.dragX);
                    rect.set(ghostLeft, ghostTop, Math.min(widthF * 2.0F, ghostWidth + ghostLeft), rowHeight + ghostTop);
                    renderer.drawGhost(canvas);
                } else {
                    String targetTrackId;
                    if (dragged != null) {
                        targetTrackId = controller.dragTargetTrackId;
                    } else {
                        targetTrackId = null;
                    }
                    TrackLane lane;
                    if (targetTrackId != null) {
                        lane = view.findRowForTrack(targetTrackId);
                    } else {
                        lane = null;
                    }
                    if (lane != null) {
                        boolean pinned = lane.pinned;
                        if (!pinned) {
                            canvas.save();
                            canvas.clipRect(pacer.left, view.rowsTop - rowSpacing, width, height);
                        }
                        float ghostWidth = (float) (controller.dragDurationUs / 1E06 * pacer.pixelsPerSecond);
                        float ghostLeft = Math.max(-width, controller.dragX);
                        int laneTop = lane.top;
                        int corner = dims.cornerRadius;
                        rect.set(ghostLeft, laneTop - rowSpacing, Math.min(widthF * 2.0F, ghostLeft + ghostWidth),
                                lane.top + lane.height + rowSpacing);
                        ghostPaint.setColor(Metrics.withAlpha(dims.surfaceColor, 192));
                        float radius = corner;
                        canvas.drawRoundRect(rect, radius, radius, ghostPaint);
                        canvas.drawRoundRect(rect, radius, radius, outlinePaint);
                        if (!pinned) {
                            canvas.restore();
                        }
                    }
                }
            }
            Paint marqueePaint = renderer.marqueePaint;
            // Mode 18 draws the marquee rectangle; it is clipped below the pinned area unless it
            // started there.
            boolean marquee = controller.mode == 18;
            RectF marqueeRect = controller.marqueeRect;
            if (marquee && !marqueeRect.isEmpty()) {
                rect.set(marqueeRect);
                canvas.save();
                canvas.clipRect(pacer.left, controller.marqueeFromRow ? rect.top : view.rowsTop - rowSpacing, widthF,
                        canvas.getHeight());
                marqueePaint.setStyle(Paint.Style.FILL);
                marqueePaint.setColor(Metrics.withAlpha(accentColor, 48));
                canvas.drawRect(rect, marqueePaint);
                marqueePaint.setStyle(Paint.Style.STROKE);
                marqueePaint.setColor(accentColor);
                canvas.drawRect(rect, marqueePaint);
                canvas.restore();
            }
            // Closes the clip opened for the pinned-row pass, so the following layers can draw
            // over the ruler.
            canvas.restore();
            Paint markerLinePaint = renderer.markerLinePaint;
            Paint regionPaint = renderer.regionPaint;
            int stripTop = dims.rulerHeight;
            int stripBottom = dims.markerStripHeight + stripTop;
            String selectedId = view.selectedClipId;
            canvas.save();
            // The strip layers are clipped to everything below the ruler, so region fills and
            // marker lines run down through the rows.
            canvas.clipRect(pacer.left, stripTop, width, height);
            ArrayList markers = project.markers;
            for (int r = 0; r < regions.size(); r++) {
                int alpha = 160;
                Region region = (Region) regions.get(r);
                float startX = renderer.timeToX(width, region.fromUs);
                float endX = renderer.timeToX(width, region.toUs);
                if (!(endX < pacer.left) && !(startX > widthF)) {
                    boolean isSelected = region.id.equals(selectedId);
                    int[] regionColors = renderer.regionColors;
                    int color;
                    // Colors come from the arrays filled in setProject by index; an item without
                    // an entry uses the accent color.
                    if (r < regionColors.length) {
                        color = regionColors[r];
                    } else {
                        color = accentColor;
                    }
                    // Faint full-height wash below the strip, then a stronger chip in the strip:
                    // alpha 160 when selected, 88 otherwise.
                    regionPaint.setColor(Metrics.withAlpha(color, 20));
                    canvas.drawRect(startX, stripBottom, endX, heightF, regionPaint);
                    if (!isSelected) {
                        alpha = 88;
                    }
                    regionPaint.setColor(Metrics.withAlpha(color, alpha));
                    rect.set(startX, dims.dp(3.0F) + stripTop, endX, stripBottom - dims.dp(3.0F));
                    canvas.drawRoundRect(rect, dims.dp(3.0F), dims.dp(3.0F), regionPaint);
                    if (isSelected) {
                        canvas.drawRoundRect(rect, dims.dp(3.0F), dims.dp(3.0F), outlinePaint);
                    }
                    renderer.drawStripLabel(canvas, region.name, startX + dims.dp(isSelected ? 8.0F : 4.0F),
                            endX - dims.dp(isSelected ? 6.0F : 2.0F), stripTop, stripBottom);
                    if (isSelected) {
                        renderer.drawRegionHandle(canvas, startX, color, stripTop, stripBottom);
                        renderer.drawRegionHandle(canvas, endX, color, stripTop, stripBottom);
                    }
                }
            }
            int next;
            for (int k = 0; k < markers.size(); k = next) {
                Marker marker = (Marker) markers.get(k);
                float markerX = renderer.timeToX(width, marker.timeUs);
                next = k + 1;
                float nextX;
                // A marker label may extend up to the next marker or 160dp, whichever is closer;
                // the last marker is limited only by the view width and the 160dp cap.
                if (next < markers.size()) {
                    nextX = renderer.timeToX(width, ((Marker) markers.get(next)).timeUs);
                } else {
                    nextX = widthF;
                }
                if (!(nextX < pacer.left) && !(markerX > widthF)) {
                    boolean isSelected = marker.id.equals(selectedId);
                    int[] markerColors = renderer.markerColors;
                    int color;
                    if (k < markerColors.length) {
                        color = markerColors[k];
                    } else {
                        color = accentColor;
                    }
                    markerLinePaint.setColor(Metrics.withAlpha(color, isSelected ? 255 : 160));
                    markerLinePaint.setStrokeWidth(dims.dp(isSelected ? 2.0F : 1.0F));
                    canvas.drawLine(markerX, stripTop, markerX, heightF, markerLinePaint);
                    regionPaint.setColor(color);
                    rect.set(markerX, dims.dp(3.0F) + stripTop, dims.dp(isSelected ? 8.0F : 6.0F) + markerX,
                            stripBottom - dims.dp(3.0F));
                    canvas.drawRect(rect, regionPaint);
                    renderer.drawStripLabel(canvas, marker.name, rect.right + dims.dp(3.0F),
                            Math.min(nextX, markerX + dims.dp(160.0F)) - dims.dp(2.0F), stripTop, stripBottom);
                }
            }
            canvas.restore();
            Paint rangeLinePaint = renderer.rangeLinePaint;
            SelectionRange selection = view.getRange();
            // Outside the range, everything below the ruler is dimmed. Inside the range, only rows
            // that are not in the range are dimmed, so the selected rows stand out.
            if (selection != null) {
                float startX = renderer.timeToX(width, selection.startUs);
                float endX = renderer.timeToX(width, selection.endUs);
                if (!(endX < pacer.left) && !(startX > widthF)) {
                    int rangeTop = dims.rulerHeight;
                    rangeFillPaint.setColor(Metrics.withAlpha(accentColor, 56));
                    rangeLinePaint.setColor(accentColor);
                    rangeLinePaint.setStrokeWidth(dims.dp(2.0F));
                    canvas.save();
                    canvas.clipRect(pacer.left, 0, width, height);
                    Paint dimPaint = renderer.dimPaint;
                    dimPaint.setColor(Metrics.withAlpha(backgroundColor, 166));
                    float rulerBottom = rangeTop;
                    canvas.drawRect(pacer.left, rulerBottom, startX, heightF, dimPaint);
                    canvas.drawRect(endX, rulerBottom, widthF, heightF, dimPaint);
                    // Видимые участки выделенных дорожек, отсортированные по верхней границе
                    int visibleTop = view.rowsTop;
                    int spanCount = 0;
                    for (int r = 0; r < rows.size(); r++) {
                        TrackLane lane = (TrackLane) rows.get(r);
                        int laneTop = lane.top;
                        if (!lane.pinned) {
                            laneTop = Math.max(laneTop, visibleTop);
                        }
                        float spanTop = laneTop;
                        float spanBottom = Math.min(lane.top + lane.height, height);
                        if (view.isRowInRange(lane) && !(spanBottom <= spanTop)) {
                            // Visible spans of selected rows are kept in rangeSpans as top/bottom
                            // pairs, inserted in order of top. When full, the array grows to
                            // newCount × 4 floats, twice the needed size.
                            float[] spans = renderer.rangeSpans;
                            int newCount = spanCount + 1;
                            if (spans.length < newCount * 2) {
                                renderer.rangeSpans = Arrays.copyOf(spans, newCount * 4);
                            }
                            // Insertion step: pairs with a larger top move one slot right until
                            // the new span's place is found.
                            for (; spanCount > 0; spanCount--) {
                                float[] sorted = renderer.rangeSpans;
                                int previous = (spanCount - 1) * 2;
                                float previousTop = sorted[previous];
                                if (!(previousTop > spanTop)) {
                                    break;
                                }
                                int at = spanCount * 2;
                                sorted[at] = previousTop;
                                sorted[at + 1] = sorted[previous + 1];
                            }
                            float[] sorted = renderer.rangeSpans;
                            int at = spanCount * 2;
                            sorted[at] = spanTop;
                            sorted[at + 1] = spanBottom;
                            spanCount = newCount;
                        }
                    }
                    // Dims the gaps between sorted spans. Example: ruler bottom 40, spans [60, 90]
                    // and [100, 180], height 300: dimmed bands are 40–60, 90–100 and 180–300.
                    float cursor = rulerBottom;
                    for (int k = 0; k < spanCount; k++) {
                        float[] sorted = renderer.rangeSpans;
                        float spanTop = sorted[k * 2];
                        if (spanTop > cursor) {
                            canvas.drawRect(startX, cursor, endX, spanTop, dimPaint);
                        }
                        // The cursor never moves back, so overlapping spans do not reopen a gap.
                        cursor = Math.max(cursor, renderer.rangeSpans[k * 2 + 1]);
                    }
                    if (cursor < heightF) {
                        canvas.drawRect(startX, cursor, endX, heightF, dimPaint);
                    }
                    canvas.drawRect(startX, 0.0F, endX, rulerBottom, rangeFillPaint);
                    int rowsVisibleTop = view.rowsTop;
                    // The range edge lines reach down to the lowest visible selected row, or just
                    // to the ruler if none is visible.
                    float lineBottom = rulerBottom;
                    for (int r = 0; r < rows.size(); r++) {
                        TrackLane lane = (TrackLane) rows.get(r);
                        if (view.isRowInRange(lane)) {
                            int laneTop = lane.top;
                            if (!lane.pinned) {
                                laneTop = Math.max(laneTop, rowsVisibleTop);
                            }
                            float spanTop = laneTop;
                            float spanBottom = Math.min(lane.top + lane.height, height);
                            if (spanBottom > spanTop) {
                                canvas.drawRect(startX, spanTop, endX, spanBottom, rangeFillPaint);
                                lineBottom = Math.max(lineBottom, spanBottom);
                            }
                        }
                    }
                    canvas.drawLine(startX, 0.0F, startX, lineBottom, rangeLinePaint);
                    canvas.drawLine(endX, 0.0F, endX, lineBottom, rangeLinePaint);
                    float knobRadius = dims.dp(5.0F);
                    float knobY = rulerBottom / 2.0F;
                    canvas.drawCircle(startX, knobY, knobRadius, rangeLinePaint);
                    canvas.drawCircle(endX, knobY, knobRadius, rangeLinePaint);
                    renderer.drawRangeHandle(canvas, startX);
                    renderer.drawRangeHandle(canvas, endX);
                    canvas.restore();
                }
            }
            List marked = view.markedRanges;
            TrackLane markedLane;
            // Marked ranges are drawn only on the row that holds markedClipId, and only over its
            // visible part.
            if (marked != null) {
                String markedId = view.markedClipId;
                AudioProject current;
                AudioClip markedClip;
                if (markedId != null && (current = view.project) != null) {
                    markedClip = current.findAsset(markedId);
                } else {
                    markedClip = null;
                }
                if (markedClip != null) {
                    markedLane = view.findRowForClip(markedClip);
                } else {
                    markedLane = null;
                }
            } else {
                markedLane = null;
            }
            if (markedLane != null) {
                int laneTop = markedLane.top;
                float top = markedLane.pinned ? (float) laneTop : Math.max(laneTop, view.rowsTop);
                float bottom = Math.min(markedLane.top + markedLane.height, height);
                if (!(bottom <= top)) {
                    rangeFillPaint.setColor(Metrics.withAlpha(dims.highlightColor, 96));
                    canvas.save();
                    canvas.clipRect(pacer.left, top, widthF, bottom);
                    for (int k = 0; k < marked.size(); k++) {
                        float startX = renderer.timeToX(width, ((long[]) marked.get(k))[0]);
                        float endX = renderer.timeToX(width, ((long[]) marked.get(k))[1]);
                        if (endX >= pacer.left && startX <= widthF) {
                            // Each band is at least 1 pixel wide, so a zero-length range still
                            // shows.
                            canvas.drawRect(startX, top, Math.max(startX + 1.0F, endX), bottom, rangeFillPaint);
                        }
                    }
                    canvas.restore();
                }
            }
            Paint guideFillPaint = renderer.guideFillPaint;
            RectF guideRect = renderer.guideRect;
            Paint guideStrokePaint = renderer.guideStrokePaint;
            String guideId = view.guideClipId;
            AudioProject current;
            AudioClip guideClip;
            // The guide is a dashed box from guideStartUs to guideEndUs on the row of guideClipId,
            // at least 2dp wide and inset 3dp from the row top and bottom.
            if (guideId != null && (current = view.project) != null) {
                guideClip = current.findAsset(guideId);
            } else {
                guideClip = null;
            }
            TrackLane guideLane;
            if (guideClip != null) {
                guideLane = view.findRowForClip(guideClip);
            } else {
                guideLane = null;
            }
            if (guideLane != null) {
                int laneTop = guideLane.top;
                float top;
                if (guideLane.pinned) {
                    top = laneTop;
                } else {
                    top = Math.max(laneTop, view.rowsTop);
                }
                float bottom = Math.min(guideLane.top + guideLane.height, height);
                float startX = renderer.timeToX(width, view.guideStartUs);
                float endX = renderer.timeToX(width, view.guideEndUs);
                if (!(bottom <= top) && !(endX < pacer.left) && !(startX > widthF)) {
                    // The dash effect is created once and kept on the paint; later frames only
                    // change the color.
                    if (guideStrokePaint.getPathEffect() == null) {
                        guideStrokePaint.setStyle(Paint.Style.STROKE);
                        guideStrokePaint.setStrokeWidth(dims.dp(1.5F));
                        float dash = dims.dp(4.0F);
                        float gap = dims.dp(3.0F);
                        float[] intervals = new float[2];
                        intervals[0] = dash;
                        intervals[1] = gap;
                        guideStrokePaint.setPathEffect(new DashPathEffect(intervals, 0.0F));
                    }
                    guideStrokePaint.setColor(guideColor);
                    guideFillPaint.setColor(Metrics.withAlpha(guideColor, 36));
                    float inset = dims.dp(3.0F);
                    canvas.save();
                    canvas.clipRect(pacer.left, top, widthF, bottom);
                    guideRect.set(startX, top + inset, Math.max(startX + dims.dp(2.0F), endX), bottom - inset);
                    canvas.drawRect(guideRect, guideFillPaint);
                    canvas.drawRoundRect(guideRect, dims.dp(3.0F), dims.dp(3.0F), guideStrokePaint);
                    canvas.restore();
                }
            }
            // Row headers are drawn last inside the project branch, covering anything drawn into
            // the gutter.
            renderer.drawRowHeaders(canvas, height);
        }
        Paint shadowPaint = renderer.shadowPaint;
        int maxScroll = view.maxRowScroll();
        if (maxScroll > 0) {
            int top = view.rowsTop;
            int scroll = view.getRowScroll();
            // The shadow gradients are rebuilt only when rowsTop or the height changes. The
            // transparent end keeps the color and sets alpha to zero.
            if (top != renderer.cachedRowsTop || height != renderer.cachedHeight) {
                renderer.cachedRowsTop = top;
                renderer.cachedHeight = height;
                int shadowColor = dims.backgroundColor;
                Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                int transparent = shadowColor & 0xffffff;
                renderer.topShadow = new LinearGradient(0.0F, top, 0.0F, top + shadowHeight, shadowColor, transparent,
                        tileMode);
                renderer.bottomShadow = new LinearGradient(0.0F, height - shadowHeight, 0.0F, heightF, transparent,
                        shadowColor, tileMode);
            }
            // The top shadow shows only when rows are scrolled; the bottom shadow only while more
            // content lies below.
            if (scroll > 0) {
                shadowPaint.setShader(renderer.topShadow);
                canvas.drawRect(0.0F, top, widthF, top + shadowHeight, shadowPaint);
            }
            if (scroll < maxScroll) {
                shadowPaint.setShader(renderer.bottomShadow);
                canvas.drawRect(0.0F, height - shadowHeight, widthF, heightF, shadowPaint);
            }
            float margin = dims.dp(2.0F);
            float visible = height - top;
            float track = visible - margin * 2.0F;
            if (!(track <= 0.0F)) {
                float minThumb = dims.minThumbHeight;
                float scrollRange = maxScroll;
                // Thumb length is the visible share of content, at least minThumbHeight. Example:
                // visible 400, margin 4, maxScroll 600: track 392, thumb 392 × 400 / 1000 = 156.8;
                // at scroll 300 its top is (392 − 156.8) × 0.5 + top + 4.
                float thumb = Math.min(track, Math.max(minThumb, track * visible / (visible + scrollRange)));
                float thumbTop = (track - thumb) * scroll / scrollRange + (top + margin);
                float right = widthF - margin;
                float barWidth = scrollbarWidth;
                rect.set(right - barWidth, thumbTop, right, thumb + thumbTop);
                float radius = barWidth / 2.0F;
                canvas.drawRoundRect(rect, radius, radius, renderer.scrollbarPaint);
            }
        }
        float playheadX = pacer.playheadX();
        canvas.drawLine(playheadX, 0.0F, playheadX, heightF, playheadPaint);
        // The label is laid out again because the tick loop wrote tick text into the same
        // labelBuilder.
        renderer.layoutPlayheadLabel(playheadX, width);
        float labelHeight = labelRect.height();
        float padding = dims.dp(5.0F);
        float labelRadius = labelHeight / 2.0F;
        canvas.drawRoundRect(labelRect, labelRadius, labelRadius, playheadPaint);
        int length = builder.length();
        float textX = labelRect.left + padding;
        float centerY = labelRect.centerY();
        Paint playheadTextPaint = renderer.playheadTextPaint;
        float descent = playheadTextPaint.descent();
        // Puts the baseline so the text is centered vertically in the label pill, using ascent and
        // descent.
        canvas.drawText(builder, 0, length, textX, centerY - (playheadTextPaint.ascent() + descent) / 2.0F,
                playheadTextPaint);
        Paint tooltipTextPaint = renderer.tooltipTextPaint;
        Paint badgeTextPaint = renderer.badgeTextPaint;
        String rendererTooltip = renderer.tooltipText;
        // A tooltip set by the row renderer during this frame wins over gesture tooltips. Its y is
        // capped at the last touch y.
        if (rendererTooltip != null) {
            renderer.drawTooltip(canvas, rendererTooltip, renderer.tooltipX, renderer.tooltipY,
                    Math.min(renderer.tooltipMaxY, controller.lastY), width);
            return;
        }
        // A gesture tooltip is shown only while a trim or gain-line drag has moved, or while a
        // clip is being dragged.
        String tooltip;
        if ((!controller.isTrimming() && controller.mode != 7 || !controller.moved)
                && (!controller.isDraggingClip() || controller.dragClipId == null)) {
            tooltip = null;
        } else {
            tooltip = controller.tooltip;
        }
        float anchorY = Float.NaN;
        // In gain-line mode (7) the tooltip anchors to the visible top of the track row.
        if (tooltip != null && controller.mode == 7) {
            float anchorX = controller.tooltipAnchorX();
            AudioTimelineView owner = controller.view;
            String trackId = controller.tooltipTrackId;
            TrackLane lane;
            if (trackId != null) {
                lane = owner.findRowForTrack(trackId);
            } else {
                lane = null;
            }
            if (lane != null) {
                int laneTop = lane.top;
                if (lane.pinned) {
                    anchorY = laneTop;
                } else {
                    anchorY = Math.max(laneTop, owner.rowsTop);
                }
            }
            renderer.drawTooltip(canvas, tooltip, anchorX, anchorY, Math.min(controller.tooltipAnchorY(), controller.lastY),
                    width);
            return;
        }
        if (tooltip != null) {
            anchorY = controller.tooltipAnchorY();
        }
        // With no anchor there is nothing to draw.
        if (Float.isNaN(anchorY)) {
            return;
        }
        // The emphasized style copies the tooltip text paint, then uses the background color and
        // bold text on a pill-shaped badge with more padding.
        boolean emphasized = controller.tooltipEmphasis() != 0;
        Paint textPaint;
        if (emphasized) {
            textPaint = badgeTextPaint;
        } else {
            textPaint = tooltipTextPaint;
        }
        if (emphasized) {
            badgeTextPaint.set(tooltipTextPaint);
            badgeTextPaint.setColor(backgroundColor);
            badgeTextPaint.setFakeBoldText(true);
        }
        float textPadding;
        if (emphasized) {
            textPadding = dims.dp(8.0F);
        } else {
            textPadding = dims.dp(4.0F);
        }
        float boxWidth = textPadding * 2.0F + textPaint.measureText(tooltip);
        float boxHeight = dims.dp(emphasized ? 22.0F : 18.0F);
        // The box is centered on the anchor x but kept inside the timeline area; it sits 6dp above
        // the anchor and flips below when it would start above rowsTop.
        float boxLeft = Math.max(pacer.left, Math.min(widthF - boxWidth, controller.tooltipAnchorX() - boxWidth / 2.0F));
        float boxTop = anchorY - dims.dp(6.0F) - boxHeight;
        if (!(boxTop >= view.rowsTop)) {
            boxTop = anchorY + dims.dp(6.0F);
        }
        rect.set(boxLeft, boxTop, boxWidth + boxLeft, boxTop + boxHeight);
        canvas.drawRoundRect(rect, emphasized ? boxHeight / 2.0F : dims.dp(4.0F),
                emphasized ? boxHeight / 2.0F : dims.dp(4.0F),
                emphasized ? renderer.badgePaint : renderer.tooltipBackgroundPaint);
        float textDescent = textPaint.descent();
        canvas.drawText(tooltip, boxLeft + textPadding,
                boxHeight / 2.0F + boxTop - (textPaint.ascent() + textDescent) / 2.0F, textPaint);
    }

    /**
     * Focus changes are passed to the accessibility helper so its virtual focus follows the view.
     */
    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        accessibilityHelper.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Handles pointer-class generic events only (mouse, trackpad): secondary-button press and
     * scroll wheel. Other sources go to the default handling.
     */
    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        if (!event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return super.onGenericMotionEvent(event);
        }
        int actionMasked = event.getActionMasked();
        PlaybackPacer pacer = this.viewport;
        // Правый клик: выбор под курсором и контекстное меню
        if (actionMasked == 11
                && (event.getActionButton() == 2 || event.getActionButton() == 0 && event.isButtonPressed(2))) {
            // A right click on a marker or region selects it. Otherwise, a click outside the
            // current range clears the range and selects the clip under the cursor, or clears the
            // selection; a click inside the range keeps both. Either way the context menu then
            // opens at the cursor.
            float x = event.getX();
            float y = event.getY();
            boolean inStrip = isInMarkerStrip(y);
            handled: {
                if (inStrip) {
                    Marker marker = markerAt(x, y);
                    Region region;
                    if (marker == null) {
                        region = regionAt(x, y);
                    } else {
                        region = null;
                    }
                    if (marker != null || region != null) {
                        selectClip(marker != null ? marker.id : region.id);
                        break handled;
                    }
                }
                SelectionRange current = getRange();
                long timeUs = pacer.toTimeUs(x);
                if (current == null || timeUs < current.startUs || timeUs >= current.endUs) {
                    if (current != null) {
                        changeRange(null, true);
                    }
                    AudioClip clip = findClipAt(x, y);
                    selectClip(clip != null ? clip.title : null);
                }
            }
            TimelineListener2 listener = this.listener;
            if (listener != null) {
                float menuX = event.getX();
                float menuY = event.getY();
                ((AudioTimelineEditorActivity) ((EditorController) listener).target).contextMenuAnchor
                        .showContextMenu(menuX, menuY);
                return true;
            }
        } else {
            // Anything other than ACTION_SCROLL is left to the default handling.
            if (event.getActionMasked() != 8) {
                return super.onGenericMotionEvent(event);
            }
            float vertical = event.getAxisValue(9);
            float horizontal = event.getAxisValue(10);
            // Ctrl and Shift are read from the meta state bits. Ctrl with a vertical wheel, or a
            // vertical wheel over the ruler, zooms instead of scrolling.
            boolean ctrl = (event.getMetaState() & 0x1000) != 0;
            boolean shift = (event.getMetaState() & 1) != 0;
            if (vertical == 0.0F || !ctrl && !isInRuler(event.getY())) {
                // Shift turns vertical wheel into horizontal movement with the sign flipped. A
                // horizontal axis counts only when it is at least as large as the vertical one.
                if (shift && vertical != 0.0F) {
                    horizontal = -vertical;
                } else if (horizontal == 0.0F || !(Math.abs(horizontal) >= Math.abs(vertical))) {
                    horizontal = 0.0F;
                }
                Metrics dims = this.metrics;
                if (horizontal != 0.0F) {
                    // Each wheel unit moves 48dp; the playhead follows the new scroll position and
                    // the listener is told the move came from the user.
                    pacer.scrollX += (double) (horizontal * dims.dp(48.0F));
                    pacer.clampScroll(maxClipEndUs());
                    long timeUs = pacer.playheadUs = pacer.scrollUs();
                    TimelineListener2 listener = this.listener;
                    if (listener != null) {
                        ((EditorController) listener).onTimelineScroll(timeUs, true);
                    }
                    invalidate();
                    return true;
                }
                if (vertical != 0.0F && maxRowScroll() > 0) {
                    // Vertical wheel scrolls rows using the system scroll factor on API 26+, else
                    // 48dp per unit.
                    float factor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? ViewConfiguration.get(getContext()).getScaledVerticalScrollFactor() : dims.dp(48.0F);
                    setRowScroll(Math.round(rowScroll - vertical * factor));
                    return true;
                }
                return super.onGenericMotionEvent(event);
            }
            // Zoom by 1.25 per wheel unit around the cursor. Example: +1 gives ×1.25, −2 gives
            // ×0.64. The new zoom is saved right away.
            if (pacer.zoomAt(Math.pow(1.25, vertical), event.getX())) {
                pacer.clampScroll(maxClipEndUs());
                invalidate();
                saveViewport();
            }
        }
        return true;
    }

    /**
     * Wants enough height for all rows plus one spacing, within the parent's limits.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = contentHeight + metrics.rowSpacing;
        setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                View.resolveSize(Math.max(minHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /**
     * Restored scroll is only queued; applyPendingScroll uses it now if rows and height exist,
     * otherwise later from setProject or onSizeChanged.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState state = (SavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        pendingRowScroll = state.rowScroll;
        applyPendingScroll();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.rowScroll = rowScroll;
        return state;
    }

    /**
     * The viewport width excludes the header gutter. Layout runs again because pinning depends on
     * the height, and a queued scroll can only be clamped now.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int visibleWidth = Math.max(0, w - metrics.gutterWidth);
        viewport.width = visibleWidth;
        layoutRows();
        applyPendingScroll();
    }

    /**
     * Every sequence is consumed (the method always returns true). The scale detector sees events
     * first; otherwise the gesture detector runs and the controller's own mode logic handles move,
     * up, cancel and down.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Движение мыши без нажатой кнопки не считается жестом
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the down event decides; moves and the final up of such a sequence are then
            // ignored.
            this.mouseSource = event.isFromSource(InputDevice.SOURCE_MOUSE) && (event.getButtonState() & MotionEvent.BUTTON_PRIMARY) == 0;
        }
        if (this.mouseSource) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                this.mouseSource = false;
                return true;
            }
        } else {
            AudioTimelineTouchController controller = this.gestures;
            Metrics dims = controller.metrics;
            RunnableTask2 autoScroll = controller.autoScrollRunnable;
            AudioTimelineView view = controller.view;
            GestureDetector detector = controller.gestureDetector;
            OverScroller scroller = controller.scroller;
            PlaybackPacer pacer = controller.viewport;
            ScaleGestureDetector scaleDetector = controller.scaleDetector;
            boolean wasScaling = scaleDetector.isInProgress();
            scaleDetector.onTouchEvent(event);
            // Once pinch scaling starts, a one-off cancel copy tells the gesture detector to drop
            // its gesture, so scroll or long-press does not fire during the pinch.
            if (!scaleDetector.isInProgress()) {
                detector.onTouchEvent(event);
            } else if (!wasScaling) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(3);
                detector.onTouchEvent(cancel);
                cancel.recycle();
            }
            int actionMasked = event.getActionMasked();
            if (actionMasked == 2) {
                // Moves are tracked only for the active pointer; after it lifts, findPointerIndex
                // returns -1 and moves are ignored.
                int pointerIndex = event.findPointerIndex(controller.activePointerId);
                if (pointerIndex >= 0) {
                    boolean dragging = controller.isDraggingClip() || controller.isTrimming()
                            || controller.isDraggingStripItem() || controller.isDraggingRange();
                    if (!dragging) {
                        int mode = controller.mode;
                        // Modes 18, 17 and 7 also take move updates, alongside clip, trim, strip
                        // and range drags.
                        dragging = mode == 18 || mode == 17 || mode == 7;
                    }
                    if (dragging) {
                        controller.lastX = event.getX(pointerIndex);
                        controller.lastY = event.getY(pointerIndex);
                        controller.onDrag();
                        // Auto-scroll starts once, when the drag allows it and the pointer is in
                        // an edge zone that gives a nonzero speed. The runnable then repeats
                        // itself until up or cancel removes it.
                        if (!controller.autoScrolling && controller.canAutoScroll()
                                && controller.autoScrollSpeed() != 0.0F) {
                            controller.autoScrolling = true;
                            view.postOnAnimation(autoScroll);
                        }
                    }
                }
            } else if (actionMasked == 6) {
                if (event.getPointerId(event.getActionIndex()) == controller.activePointerId) {
                    controller.activePointerId = -1;
                }
            } else if (actionMasked == 1 || actionMasked == 3) {
                controller.autoScrolling = false;
                view.removeCallbacks(autoScroll);
                // Up commits the gesture; cancel reverts it.
                boolean commit = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (controller.isDraggingClip()) {
                    String clipId = controller.dragClipId;
                    if (clipId != null) {
                        float dropX = controller.lastX;
                        // Mode 9 commits the multi-selection move as one undoable edit through the
                        // view model. The callback sets failed[0] when the move cannot be done,
                        // which shows a message; on success the moved clips are revealed.
                        if (controller.mode == 9) {
                            TimelineListener2 listener = view.listener;
                            long deltaUs = controller.moveDeltaUs;
                            int rowDelta = controller.moveRowDelta;
                            controller.dragClipId = null;
                            controller.dragTargetTrackId = null;
                            controller.dragToNewTrack = false;
                            view.invalidate();
                            if (commit && listener != null && (deltaUs != 0L || rowDelta != 0)) {
                                AudioTimelineEditorActivity activity =
                                        (AudioTimelineEditorActivity) ((EditorController) listener).target;
                                AudioEditorViewModel viewModel = activity.viewModel;
                                List selected = viewModel.getSelectedClipIds();
                                if (!selected.isEmpty()) {
                                    boolean[] failed = new boolean[1];
                                    boolean done = viewModel.finishCommand(2131886471, true,
                                            new SelectionCallback(failed, selected, deltaUs, rowDelta));
                                    if (failed[0]) {
                                        SelectionState messages = viewModel.errorMessage;
                                        Context context = viewModel.appContext;
                                        messages.showMessage(context.getString(2131886420));
                                    }
                                    if (done && !failed[0]) {
                                        activity.revealClips((List) activity.viewModel.selectedClipIds.getValue());
                                    }
                                }
                            }
                        } else {
                            // A single clip drop: to a new track (on up only); back to its origin
                            // track and time (on cancel); to the hovered target track; or to the
                            // new time on its origin track.
                            TimelineListener2 listener = view.listener;
                            controller.dragClipId = null;
                            String targetTrack = controller.dragTargetTrackId;
                            boolean toNewTrack = controller.dragToNewTrack;
                            controller.dragTargetTrackId = null;
                            controller.dragToNewTrack = false;
                            view.invalidate();
                            if (listener != null) {
                                if (toNewTrack && commit) {
                                    long startUs = controller.dropStartUs(clipId, dropX, null);
                                    AudioTimelineEditorActivity activity =
                                            (AudioTimelineEditorActivity) ((EditorController) listener).target;
                                    AudioEditorViewModel viewModel = activity.viewModel;
                                    if (viewModel.finishCommand(2131886470, true, new ClipAction((byte) 3, startUs, clipId))) {
                                        activity.revealClips(Collections.singletonList(clipId));
                                    }
                                } else if (!commit) {
                                    String originTrack = controller.dragOriginTrackId;
                                    long originStartUs = controller.dragOriginStartUs;
                                    ((EditorController) listener).moveClip(clipId, originTrack, originStartUs, true);
                                } else if (targetTrack != null) {
                                    long startUs = controller.dropStartUs(clipId, dropX, null);
                                    ((EditorController) listener).moveClip(clipId, targetTrack, startUs, true);
                                } else {
                                    String originTrack = controller.dragOriginTrackId;
                                    long startUs = controller.dropStartUs(clipId, dropX, null);
                                    ((EditorController) listener).moveClip(clipId, originTrack, startUs, true);
                                }
                            }
                        }
                    }
                    controller.reset();
                } else if (controller.mode == 17) {
                    // An envelope point drag sends its final time and value, or on cancel its
                    // starting ones, but only if the point actually changed.
                    String pointClipId = controller.pointClipId;
                    if (pointClipId != null && controller.changed) {
                        if (!commit) {
                            controller.pointUs = controller.pointStartUs;
                            controller.pointValue = controller.pointStartValue;
                        }
                        TimelineListener2 listener = view.listener;
                        if (listener != null && pointClipId != null) {
                            FxParam pointType = controller.pointType;
                            int pointIndex = controller.pointIndex;
                            long pointUs = controller.pointUs;
                            double pointValue = controller.pointValue;
                            ((EditorController) listener).requestLaneUpdate(pointClipId, pointType, pointIndex, pointUs,
                                    pointValue, true);
                        }
                    }
                    controller.pointClipId = null;
                    controller.pointIndex = -1;
                    controller.pointLabel = null;
                    view.invalidate();
                    controller.reset();
                } else if (controller.isTrimming()) {
                    AudioClip clip = controller.activeClip();
                    if (clip != null && controller.changed) {
                        // On cancel the edited time goes back to the original start (mode 3), end
                        // (mode 4) or fade length (fade modes) before the same commit path runs.
                        if (!commit) {
                            int mode = controller.mode;
                            controller.editedUs = mode == 3 ? controller.clipStartUs
                                    : mode == 4 ? controller.clipEndUs : controller.fadeUs;
                        }
                        controller.commitTrim(clip.title, true);
                    }
                    controller.reset();
                } else if (controller.mode == 7) {
                    AudioClip clip = controller.activeClip();
                    TimelineListener2 listener = view.listener;
                    if (clip != null && controller.changed && listener != null) {
                        String clipId = clip.title;
                        // A gain drag sends the final gain on up or the original gain on cancel.
                        double gain = commit ? controller.currentGain : controller.originalGain;
                        ((EditorController) listener).requestVolumeChange(clipId, gain, true);
                    } else if (commit && !controller.moved) {
                        // Двойное касание линии громкости сбрасывает усиление
                        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
                        long eventTime = event.getEventTime();
                        double distance = Math.hypot(event.getX() - controller.lastTapX,
                                event.getY() - controller.lastTapY);
                        long lastTap = controller.lastTapTime;
                        // A second tap within the double-tap time and slop, without movement,
                        // resets a gain that is not 1.0 back to 1.0. lastTapTime uses
                        // Long.MIN_VALUE for "no earlier tap" and is reset after a double tap so a
                        // third tap starts over.
                        if (lastTap != Long.MIN_VALUE && (eventTime - lastTap <= ViewConfiguration.getDoubleTapTimeout()
                                && distance <= configuration.getScaledDoubleTapSlop())) {
                            controller.lastTapTime = Long.MIN_VALUE;
                            float x = event.getX();
                            float y = event.getY();
                            AudioClip tapped = controller.activeClip();
                            TrackLane lane;
                            if (tapped != null) {
                                lane = view.findRowForClip(tapped);
                            } else {
                                lane = null;
                            }
                            TimelineListener2 tapListener = view.listener;
                            if (lane != null && tapListener != null && controller.isOnGainLine(tapped, lane, x, y)
                                    && tapped.linearGain != 1.0) {
                                String clipId = tapped.title;
                                ((EditorController) tapListener).requestVolumeChange(clipId, 1.0, true);
                                view.performHapticFeedback(4);
                            }
                        } else {
                            controller.lastTapTime = eventTime;
                            controller.lastTapX = event.getX();
                            controller.lastTapY = event.getY();
                        }
                    }
                    controller.tooltip = null;
                    view.invalidate();
                    controller.reset();
                } else if (controller.isDraggingStripItem()) {
                    if (controller.stripItemId != null && controller.changed) {
                        // On cancel the marker or region times go back to their originals before
                        // the same commit path runs.
                        if (!commit) {
                            controller.editedStartUs = controller.originalStartUs;
                            controller.editedEndUs = controller.originalEndUs;
                        }
                        controller.commitStripItem(true);
                    }
                    controller.stripItemId = null;
                    controller.reset();
                } else if (controller.mode == 18) {
                    TimelineListener2 listener = view.listener;
                    Set marqueeSelection = controller.marqueeSelection;
                    // The selection is copied before the set is cleared, and sent to the view
                    // model only on up.
                    ArrayList selected = new ArrayList<>(marqueeSelection);
                    marqueeSelection.clear();
                    controller.marqueeRect.setEmpty();
                    view.invalidate();
                    if (commit && !selected.isEmpty() && listener != null) {
                        ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel
                                .selectClipsInRange(selected, false);
                    }
                    controller.reset();
                } else if (controller.isDraggingRange()) {
                    SelectionRange original;
                    // On cancel the range goes back to its value at down, except in mode 14.
                    // Otherwise the current range is sent again so the view model gets the final
                    // value.
                    if (!commit && (original = controller.rangeAtDown) != null && controller.mode != 14) {
                        view.changeRange(original, true);
                    } else {
                        SelectionRange current = view.getRange();
                        if (current != null) {
                            view.changeRange(current, true);
                        }
                    }
                    controller.rangeAtDown = null;
                    controller.reset();
                } else {
                    int state = controller.gestureState;
                    if (state == 3) {
                        controller.reset();
                    } else if (state == 1) {
                        controller.reset();
                    } else if (scroller.isFinished() || controller.scrollerMode == 3) {
                        controller.onScrollSettled();
                    }
                }
                // Every up or cancel ends in mode 1 with no project snapshot and no active
                // pointer.
                controller.mode = 1;
                controller.projectSnapshot = null;
                controller.activePointerId = -1;
            } else if (actionMasked == 0) {
                controller.autoScrolling = false;
                view.removeCallbacks(autoScroll);
                controller.autoScrolled = false;
                controller.autoScrollRemainder = 0.0;
                AudioProject project = view.project;
                Metrics viewMetrics = view.metrics;
                controller.projectSnapshot = project;
                controller.activePointerId = event.getPointerId(0);
                controller.lastX = event.getX();
                controller.lastY = event.getY();
                controller.moved = false;
                controller.longPressed = false;
                // Stops parents from taking over the gesture once it has started here.
                if (view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Captured before abortAnimation, since after it isFinished is true.
                controller.wasFlinging = !scroller.isFinished() && controller.scrollerMode == 2;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                controller.silentFling = false;
                controller.gestureState = 1;
                controller.downX = event.getX();
                controller.downY = event.getY();
                controller.lastSnapUs = Long.MIN_VALUE;
                float x = event.getX();
                float y = event.getY();
                // Down picks a mode in priority order, and each step runs only if the earlier ones
                // left mode 1: range handles, envelope points, clip edges and fades and the gain
                // line, strip items, range edges on the ruler. If nothing matched, mode 2 is used.
                RectF handleRect = controller.handleRect;
                SelectionRange current = view.getRange();
                int mode;
                // Ручки выделенного диапазона
                if (current != null && !(x < pacer.left)) {
                    float startX = pacer.toX(current.startUs);
                    float endX = pacer.toX(current.endUs);
                    float grab = dims.dp(24.0F);
                    float slop = dims.dp(8.0F);
                    // Handle hits use the rectangle under the selected rows, widened by 8dp
                    // vertically, and a 24dp horizontal reach from the nearer range edge.
                    view.rangeHandleRect(startX, handleRect);
                    boolean inHandleRow = y >= handleRect.top - slop && y <= handleRect.bottom + slop;
                    float toStart = Math.abs(x - startX);
                    float toEnd = Math.abs(x - endX);
                    if (inHandleRow && !(Math.min(toStart, toEnd) > grab)) {
                        controller.rangeAtDown = current;
                        // The nearer edge wins: 15 for the start, 16 for the end. On equal
                        // distance, a point left of the start picks the start. Example: 5 px from
                        // the start and 10 px from the end gives 15.
                        if (!(toStart < toEnd) && (toStart != toEnd || !(x < startX))) {
                            mode = 16;
                        } else {
                            mode = 15;
                        }
                    } else {
                        mode = 1;
                    }
                } else {
                    mode = 1;
                }
                controller.mode = mode;
                // Точки огибающих
                if (mode == 1) {
                    // A point within 20dp of the touch grabs it (mode 17); its start time and
                    // value are saved for cancel.
                    float downX = event.getX();
                    float downY = event.getY();
                    SegmentRef segment = view.segmentAt(downX, downY);
                    int pointIndex;
                    if (segment != null) {
                        pointIndex = view.pointIndexAt(segment, downX, downY);
                    } else {
                        pointIndex = -1;
                    }
                    if (pointIndex < 0) {
                        mode = 1;
                    } else {
                        controller.pointClipId = segment.clipId;
                        controller.pointType = segment.type;
                        controller.pointIndex = pointIndex;
                        controller.pointStartUs = controller.pointUs = segment.envelope.get(pointIndex).time;
                        controller.pointStartValue = controller.pointValue = segment.envelope.get(pointIndex).value;
                        controller.pointLabel = null;
                        controller.changed = false;
                        mode = 17;
                    }
                    controller.mode = mode;
                }
                // Края клипа, затухания и линия громкости
                if (mode == 1) {
                    // Edge and fade hits need the active clip to be unlocked and the touch inside
                    // its row body. The grab reach is the larger of handleWidth and 24dp.
                    float downX = event.getX();
                    float downY = event.getY();
                    AudioClip clip = controller.activeClip();
                    clipHit: {
                        if (clip == null || !view.isClipLocked(clip)) {
                            TrackLane lane;
                            if (clip != null) {
                                lane = view.findRowForClip(clip);
                            } else {
                                lane = null;
                            }
                            if (lane != null && view.isRowAtY(lane, downY) && !(downX < dims.gutterWidth)
                                    && !(downY >= lane.top + lane.height)) {
                                float grab = Math.max(dims.handleWidth, dims.dp(24.0F));
                                long startUs = clip.timelineStart;
                                float fadeInX = pacer.toX(clip.getFadeInSpan() + startUs);
                                float fadeOutX = pacer.toX(clip.getEndTime() - clip.getFadeOutSpan());
                                float laneTop = lane.top;
                                // Fade handles react only in the upper half of the row, only when
                                // fade handles are shown, and not on the clip whose envelope is
                                // being edited. Fade-in wins over fade-out when nearer or equally
                                // near.
                                boolean upperHalf = downY < lane.height / 2.0F + laneTop
                                        && !clip.title.equals(view.envelopeClipId) && view.fadeHandlesShown;
                                float dx;
                                if (upperHalf && Math.abs(dx = downX - fadeInX) <= grab
                                        && Math.abs(dx) <= Math.abs(downX - fadeOutX)) {
                                    mode = 5;
                                } else if (upperHalf && Math.abs(downX - fadeOutX) <= grab) {
                                    mode = 6;
                                } else if (controller.isOnGainLine(clip, lane, downX, downY)) {
                                    mode = 7;
                                } else {
                                    // Otherwise the nearer clip edge within reach starts a trim: 3
                                    // for the start, 4 for the end; a tie picks the start.
                                    float toStart = Math.abs(downX - pacer.toX(clip.timelineStart));
                                    float toEnd = Math.abs(downX - pacer.toX(clip.getEndTime()));
                                    if (Math.min(toStart, toEnd) > grab) {
                                        mode = 1;
                                        break clipHit;
                                    }
                                    if (toStart <= toEnd) {
                                        mode = 3;
                                    } else {
                                        mode = 4;
                                    }
                                }
                                controller.clipStartUs = clip.timelineStart;
                                controller.clipEndUs = clip.getEndTime();
                                // fadeUs holds the fade-in length for mode 5 and the fade-out
                                // length in every other mode; editedUs then starts from the
                                // matching original value.
                                long editedUs = mode == 5 ? clip.getFadeInSpan() : clip.getFadeOutSpan();
                                controller.fadeUs = editedUs;
                                if (mode == 3) {
                                    editedUs = controller.clipStartUs;
                                } else if (mode == 4) {
                                    editedUs = controller.clipEndUs;
                                }
                                controller.editedUs = editedUs;
                                controller.changed = false;
                                double gain = clip.linearGain;
                                controller.currentGain = gain;
                                controller.originalGain = gain;
                                controller.gainLineY = CurveMath.gainToY(gain, lane, dims);
                                String trackId = lane.track.sessionId;
                                controller.tooltip = null;
                                controller.tooltipTimeUs = Long.MIN_VALUE;
                                controller.tooltipTrackId = trackId;
                            } else {
                                mode = 1;
                            }
                        } else {
                            mode = 1;
                        }
                    }
                    controller.mode = mode;
                }
                // Маркеры и области на полосе маркеров
                if (mode == 1) {
                    float downX = event.getX();
                    float downY = event.getY();
                    AudioProject currentProject = view.project;
                    // In the marker strip the selected region is checked first: its start (11),
                    // end (12) or body (13), within 16dp. Start wins when nearer or equally near.
                    if (currentProject != null && view.isInMarkerStrip(downY)) {
                        Region region = null;
                        String selectedId = view.selectedClipId;
                        if (selectedId != null) {
                            region = currentProject.findRegion(selectedId);
                        }
                        float grab = viewMetrics.dp(16.0F);
                        if (region != null) {
                            float startX = pacer.toX(region.fromUs);
                            float endX = pacer.toX(region.toUs);
                            float dx = downX - startX;
                            if (Math.abs(dx) <= grab && Math.abs(dx) <= Math.abs(downX - endX)) {
                                mode = 11;
                            } else if (Math.abs(downX - endX) <= grab) {
                                mode = 12;
                            } else if (downX > startX && downX < endX) {
                                mode = 13;
                            } else {
                                mode = 1;
                            }
                            if (mode != 1) {
                                controller.stripItemId = region.id;
                                controller.originalStartUs = controller.editedStartUs = region.fromUs;
                                controller.originalEndUs = controller.editedEndUs = region.toUs;
                            }
                        } else {
                            mode = 1;
                        }
                        // With no region hit, the nearest marker within 16dp starts mode 10, with
                        // start and end both set to its time.
                        if (mode == 1) {
                            Marker marker = view.markerAt(downX, downY);
                            if (marker == null) {
                                mode = 1;
                            } else {
                                controller.stripItemId = marker.id;
                                long markerUs = marker.timeUs;
                                controller.editedStartUs = markerUs;
                                controller.originalStartUs = markerUs;
                                controller.editedEndUs = markerUs;
                                controller.originalEndUs = markerUs;
                                mode = 10;
                                controller.changed = false;
                            }
                        } else {
                            controller.changed = false;
                        }
                    } else {
                        mode = 1;
                    }
                    controller.mode = mode;
                }
                // Границы диапазона на линейке
                if (mode == 1) {
                    // The same nearest-edge rule as the range handles, but in the ruler band with
                    // a 16dp reach.
                    float downX = event.getX();
                    float downY = event.getY();
                    SelectionRange rulerRange = view.getRange();
                    if (rulerRange != null && view.isInRuler(downY)) {
                        float startX = pacer.toX(rulerRange.startUs);
                        float endX = pacer.toX(rulerRange.endUs);
                        float grab = viewMetrics.dp(16.0F);
                        float toStart = Math.abs(downX - startX);
                        float toEnd = Math.abs(downX - endX);
                        if (!(Math.min(toStart, toEnd) > grab)) {
                            controller.rangeAtDown = rulerRange;
                            if (!(toStart < toEnd) && (toStart != toEnd || !(downX < startX))) {
                                mode = 16;
                            } else {
                                mode = 15;
                            }
                        } else {
                            mode = 1;
                        }
                    } else {
                        mode = 1;
                    }
                    controller.mode = mode;
                }
                if (mode == 1) {
                    controller.mode = 2;
                }
                // Marks that the user is steering the viewport, which stops setPlayheadUs from
                // moving the scroll.
                pacer.userScrolling = true;
            }
            int action = event.getActionMasked();
            if (action == 0) {
                this.touchDownX = event.getX();
                touchDownY = event.getY();
                this.tapPending = true;
                return true;
            }
            if (action != 1) {
                if (action != 2) {
                    // A second pointer or a cancel rules out a click.
                    if (action == 3 || action == 5) {
                        this.tapPending = false;
                        return true;
                    }
                } else if (Math.hypot(event.getX() - this.touchDownX, event.getY() - touchDownY) > touchSlop) {
                    this.tapPending = false;
                    return true;
                }
            } else if (this.tapPending) {
                this.tapPending = false;
                // Calls the base performClick, so accessibility and click listeners fire only for
                // a real tap.
                super.performClick();
            }
        }
        return true;
    }

    public final boolean isRowInRange(TrackLane lane) {
        SelectionRange current = range;
        return current != null && current.ids.contains(lane.track.sessionId);
    }

    public final boolean isTrackAudible(EditorState track) {
        // A muted track is never audible. When any track is soloed, only soloed or solo-safe
        // tracks stay audible.
        return !track.enabled && (!anySoloed || track.visible || track.locked);
    }

    public final boolean isClipLocked(AudioClip clip) {
        AudioProject project = this.project;
        return project != null && project.isLocked(clip);
    }

    public final boolean isFirstRowPinned() {
        ArrayList rows = this.rows;
        // False when there are no rows.
        return !rows.isEmpty() && ((TrackLane) rows.get(0)).pinned;
    }

    /**
     * Switching modes rebuilds rows only with a project, but always refreshes accessibility and
     * redraws.
     */
    public void setCollapseInactiveTracks(boolean collapse) {
        if (collapseInactiveTracks != collapse) {
            collapseInactiveTracks = collapse;
            if (this.project != null) {
                reloadTracks();
            }
            accessibilityHelper.invalidateRoot();
            invalidate();
        }
    }

    public void setCollapsedWaveformShown(boolean shown) {
        if (this.collapsedWaveformShown != shown) {
            this.collapsedWaveformShown = shown;
            invalidate();
        }
    }

    /**
     * Negative values are stored as 0. The scroll is then clamped again, since the covered area
     * changes maxRowScroll.
     */
    public void setCoveredBottom(int bottom) {
        if (bottom != coveredBottom) {
            coveredBottom = Math.max(0, bottom);
            setRowScroll(rowScroll);
        }
    }

    /**
     * Changing the envelope clip can expand its row in collapsed mode, and always changes the hit
     * segments, so both are rebuilt before the redraw.
     */
    public void setEnvelopeClip(String clipId) {
        String current = this.envelopeClipId;
        if (clipId == null ? current == null : clipId.equals(current)) {
            return;
        }
        this.envelopeClipId = clipId;
        reloadIfCollapsed();
        rebuildHitTargets();
        accessibilityHelper.invalidateRoot();
        invalidate();
    }

    public void setFadeHandlesShown(boolean shown) {
        if (this.fadeHandlesShown != shown) {
            this.fadeHandlesShown = shown;
            invalidate();
        }
    }

    public void setListener(TimelineListener2 listener) {
        this.listener = listener;
    }

    /**
     * The accessibility tree is refreshed because a missing source changes how clips are reported;
     * isSourceMissing reads this set.
     */
    public void setMissingSources(Set<String> set) {
        accessibilityHelper.invalidateRoot();
        missingSources = set;
        invalidate();
    }

    public void setPixelsPerSecond(double pixelsPerSecond) {
        PlaybackPacer pacer = this.viewport;
        long scrollUs = pacer.scrollUs();
        // Keeps the same scroll time while zooming: the time is read before the change and
        // restored after. The zoom is clamped to [minPixelsPerSecond(), 2e6], and NaN becomes 60.
        pacer.pixelsPerSecond = Math.max(pacer.minPixelsPerSecond(),
                Math.min(2E06, Double.isNaN(pixelsPerSecond) ? 60.0 : pixelsPerSecond));
        pacer.scrollToUs(scrollUs);
        pacer.clampScroll(maxClipEndUs());
        invalidate();
    }

    public void setPlayheadUs(long timeUs) {
        PlaybackPacer pacer = this.viewport;
        pacer.playheadUs = timeUs;
        // The scroll follows the playhead only while the user is not scrolling; the playhead time
        // is always stored.
        if (!pacer.userScrolling) {
            pacer.scrollToUs(timeUs);
            invalidate();
        }
    }

    /**
     * Caches marker, region and track colors, restores zoom and scroll the first time a project id
     * is seen, then rebuilds rows and applies any queued scroll and pending selection.
     */
    public void setProject(AudioProject project) {
        this.accessibilityHelper.invalidateRoot();
        this.project = project;
        WaveformRenderer renderer = this.painter;
        Metrics dims = renderer.metrics;
        if (project != null) {
            ArrayList regions = project.regions;
            ArrayList markers = project.markers;
            // The arrays grow with 8 spare entries and are never shrunk, so small changes in count
            // do not reallocate.
            if (renderer.markerColors.length < markers.size()) {
                renderer.markerColors = new int[markers.size() + 8];
            }
            if (renderer.regionColors.length < regions.size()) {
                renderer.regionColors = new int[regions.size() + 8];
            }
            for (int i = 0; i < markers.size(); i++) {
                int[] markerColors = renderer.markerColors;
                String color = ((Marker) markers.get(i)).color;
                int parsed = dims.accentColor;
                if (color != null) {
                    try {
                        // Invalid color strings throw IllegalArgumentException and keep the accent
                        // color; the track loop below uses the default track color instead.
                        parsed = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {}
                }
                markerColors[i] = parsed;
            }
            for (int i = 0; i < regions.size(); i++) {
                int[] regionColors = renderer.regionColors;
                String color = ((Region) regions.get(i)).color;
                int parsed = dims.accentColor;
                if (color != null) {
                    try {
                        parsed = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {}
                }
                regionColors[i] = parsed;
            }
        }
        Metrics trackMetrics = renderer.metrics;
        if (project != null) {
            ArrayList tracks = project.allSubLayers();
            if (renderer.trackColors.length < tracks.size()) {
                renderer.trackColors = new int[tracks.size() + 8];
                renderer.trackTintColors = new int[tracks.size() + 8];
            }
            for (int i = 0; i < tracks.size(); i++) {
                int[] trackColors = renderer.trackColors;
                String color = ((EditorState) tracks.get(i)).name;
                int parsed = trackMetrics.defaultTrackColor;
                if (color != null) {
                    try {
                        parsed = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {}
                }
                trackColors[i] = parsed;
                // Each track also gets a tint blended from the surface color and its own color
                // with a 0.18 factor.
                renderer.trackTintColors[i] = ColorUtils.blendARGB(trackMetrics.surfaceColor, renderer.trackColors[i], 0.18F);
            }
        }
        long maxEnd = maxClipEndUs();
        PlaybackPacer pacer = this.viewport;
        // maxUs is set first, since minPixelsPerSecond and clampScroll may depend on the project
        // length.
        pacer.maxUs = maxEnd;
        double fallback = 60.0;
        if (project != null && !project.uuid.equals(loadedProjectId)) {
            loadedProjectId = project.uuid;
            // A saved zoom is used only for a newly seen project id and goes through the same
            // clamping as setPixelsPerSecond; a saved scroll time then overrides the kept one.
            double saved = project.ui.optDouble("pixelsPerSecond", pacer.pixelsPerSecond);
            long scrollUs = pacer.scrollUs();
            pacer.pixelsPerSecond = Math.max(pacer.minPixelsPerSecond(),
                    Math.min(2E06, !Double.isNaN(saved) ? saved : fallback));
            pacer.scrollToUs(scrollUs);
            if (project.ui.has("scrollUs")) {
                pacer.scrollToUs(project.ui.optLong("scrollUs", 0L));
            }
        } else if (pacer.pixelsPerSecond < pacer.minPixelsPerSecond()) {
            double minimum = pacer.minPixelsPerSecond();
            long scrollUs = pacer.scrollUs();
            pacer.pixelsPerSecond = Math.max(pacer.minPixelsPerSecond(),
                    Math.min(2E06, !Double.isNaN(minimum) ? minimum : fallback));
            pacer.scrollToUs(scrollUs);
        }
        reloadTracks();
        // Scroll is clamped to the new length unless the user is scrolling.
        if (!pacer.userScrolling) {
            pacer.clampScroll(maxClipEndUs());
        }
        applyPendingScroll();
        // A clip selected before its row existed is revealed now without animation, then forgotten
        // whether or not it was found.
        String pending = pendingSelectedClipId;
        if (pending != null && project != null) {
            AudioClip clip = project.findAsset(pending);
            TrackLane lane;
            if (clip != null) {
                lane = findRowForClip(clip);
            } else {
                lane = null;
            }
            if (lane != null) {
                scrollRowIntoView(lane, false);
            }
        }
        pendingSelectedClipId = null;
        invalidate();
    }

    public void setRange(SelectionRange newRange) {
        // Objects.equals treats two nulls as equal and uses SelectionRange.equals, so setting an
        // equal range does not repaint.
        if (!Objects.equals(range, newRange)) {
            range = newRange;
            accessibilityHelper.invalidateRoot();
            invalidate();
        }
    }

    public void setRowScroll(int scroll) {
        // Before the first measure only negative values are clamped; afterwards the value is kept
        // in [0, maxRowScroll()].
        int clamped = Math.max(0, getHeight() > 0 ? Math.min(maxRowScroll(), scroll) : scroll);
        if (clamped != rowScroll) {
            rowScroll = clamped;
            // Row screen positions follow the new scroll; the accessibility tree changes because
            // item bounds moved.
            updateRowPositions();
            accessibilityHelper.invalidateRoot();
            invalidate();
        }
    }

    /**
     * Selection coming from outside: same reveal logic as selectClip but without notifying the
     * view model. A clip with no row yet is kept in pendingSelectedClipId for setProject.
     */
    public void setSelectedClipId(String clipId) {
        accessibilityHelper.invalidateRoot();
        String current = selectedClipId;
        if (current == null ? clipId != null : !current.equals(clipId)) {
            selectedClipId = clipId;
            reloadIfCollapsed();
            AudioProject project;
            AudioClip clip;
            if (clipId != null && (project = this.project) != null) {
                clip = project.findAsset(clipId);
            } else {
                clip = null;
            }
            TrackLane lane;
            if (clip != null) {
                lane = findRowForClip(clip);
            } else {
                lane = null;
            }
            pendingSelectedClipId = clipId == null || lane != null ? null : clipId;
            if (lane != null) {
                if (animator != null) {
                    pendingRevealTrackId = lane.track.sessionId;
                } else {
                    scrollRowIntoView(lane, true);
                }
            }
            invalidate();
        }
    }

    public void setSelectedClipIds(Collection<String> collection) {
        Set ids;
        // Stores an ordered copy, so later changes to the caller's collection have no effect here.
        // Null or empty maps to the shared empty set, so equality checks treat both the same.
        if (collection != null && !collection.isEmpty()) {
            ids = new LinkedHashSet<>(collection);
        } else {
            ids = Collections.EMPTY_SET;
        }
        if (!ids.equals(selectedClipIds)) {
            selectedClipIds = ids;
            reloadIfCollapsed();
            accessibilityHelper.invalidateRoot();
            invalidate();
        }
    }

    public void setSnapping(boolean enabled) {
        gestures.snapEnabled = enabled;
    }

    public void setTargetHighlightShown(boolean shown) {
        if (this.targetHighlightShown != shown) {
            this.targetHighlightShown = shown;
            invalidate();
        }
    }

    /**
     * A new target track reorders which rows collapse; its row is revealed only when collapsed
     * mode actually rebuilt the rows.
     */
    public void setTargetTrackId(String trackId) {
        String current = this.targetTrackId;
        if (current == null ? trackId != null : !current.equals(trackId)) {
            this.targetTrackId = trackId;
            if (reloadIfCollapsed()) {
                TrackLane lane;
                if (trackId != null) {
                    lane = findRowForTrack(trackId);
                } else {
                    lane = null;
                }
                if (lane != null) {
                    if (animator != null) {
                        pendingRevealTrackId = lane.track.sessionId;
                    } else {
                        scrollRowIntoView(lane, true);
                    }
                }
            }
            invalidate();
        }
    }

    public void setTrackPeaks(float[] peaks) {
        trackPeaks = peaks;
        invalidate();
    }

    public void setVolumeLineShown(boolean shown) {
        if (this.volumeLineShown != shown) {
            this.volumeLineShown = shown;
            accessibilityHelper.invalidateRoot();
            invalidate();
        }
    }

    public void setWaveforms(WaveformData waveforms) {
        painter.waveforms = waveforms;
        invalidate();
    }

    public final boolean isSourceMissing(AudioClip clip) {
        // Clips without a source id never count as missing.
        String source = clip.sourcePath;
        return source != null && missingSources.contains(source);
    }

    @Override
    public final String toString() {
        return String.format(Locale.ROOT, "AudioTimelineView{pps=%.3f, scrollUs=%d, rows=%d, rowScroll=%d}",
                viewport.pixelsPerSecond, viewport.scrollUs(), rows.size(), rowScroll);
    }

    public final boolean isCompact(TrackLane lane) {
        // Compact only once a collapsed row has shrunk to the collapsed height; during the
        // collapse animation it still draws its full header.
        return lane.collapsed && lane.height <= metrics.collapsedRowHeight;
    }

    /** Клип, на точку перекрёстного затухания которого указывает курсор. */
    public final AudioClip crossfadeAt(float x, float y) {
        // For each neighbouring pair in track order that touches or overlaps and is wide enough on
        // screen, hits within 20dp of the crossfade center. The center is the later clip's start
        // plus half its crossfadeUs. The first match returns that later clip.
        Metrics dims = this.metrics;
        TrackLane lane;
        if (x >= dims.gutterWidth) {
            lane = rowAt(y);
        } else {
            lane = null;
        }
        if (lane != null) {
            float radius = dims.dp(20.0F);
            ArrayList clips = lane.track.items;
            for (int i = 1; i < clips.size(); i++) {
                int previous = i - 1;
                if (clipReachesNext((AudioClip) clips.get(previous), (AudioClip) clips.get(i))
                        && isCrossfadeWideEnough((AudioClip) clips.get(previous), (AudioClip) clips.get(i))) {
                    AudioClip clip = (AudioClip) clips.get(i);
                    long startUs = clip.timelineStart;
                    long centerUs = (clip.mediaSource != null ? clip.mediaSource.durationUs : 0L) / 2L + startUs;
                    if (Math.abs(x - viewport.toX(centerUs)) <= radius) {
                        return (AudioClip) clips.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches both id and type; track envelope segments carry the track id, and the clip envelope
     * segment has type NONE.
     */
    public final SegmentRef findHit(String clipId, FxParam type) {
        ArrayList hits = this.clipHits;
        for (int i = 0; i < hits.size(); i++) {
            SegmentRef hit = (SegmentRef) hits.get(i);
            if (hit.clipId.equals(clipId) && hit.type.equals(type)) {
                return hit;
            }
        }
        return null;
    }

    /**
     * Returns the first segment whose row contains y and whose time range contains x; header
     * touches never match.
     */
    public final SegmentRef segmentAt(float x, float y) {
        if (!(x < metrics.gutterWidth)) {
            long timeUs = viewport.toTimeUs(x);
            ArrayList hits = this.clipHits;
            for (int i = 0; i < hits.size(); i++) {
                SegmentRef segment = (SegmentRef) hits.get(i);
                if (isInSegmentRow(segment, y) && segment.contains(timeUs)) {
                    return segment;
                }
            }
            return null;
        }
        return null;
    }

    /** Индекс ближайшей к касанию точки огибающей в радиусе 20dp или -1. */
    public final int pointIndexAt(SegmentRef segment, float x, float y) {
        // Only points whose times fall within ±20dp of the touch are checked, starting at
        // indexAt(fromUs) clamped to 0. The nearest point by squared screen distance wins; on a
        // tie the later point wins, because the check uses <=.
        float radius = metrics.dp(20.0F);
        PlaybackPacer pacer = this.viewport;
        long fromUs = pacer.toTimeUs(x - radius) - segment.startUs();
        long toUs = pacer.toTimeUs(x + radius) - segment.startUs();
        float best = radius * radius;
        int index = Math.max(0, segment.envelope.findPointIndex(fromUs));
        int found = -1;
        // The loop stops at the first point past the window; the early exit depends on points
        // being in time order.
        for (; index < segment.envelope.points.size() && segment.envelope.get(index).time <= toUs; index++) {
            float dx = pointX(segment, index) - x;
            float dy = pointY(segment, index) - y;
            float distance = dy * dy + dx * dx;
            if (distance <= best) {
                found = index;
                best = distance;
            }
        }
        return found;
    }
}
