/*
 * Holds touch, drag and scroll state for a timeline view and turns it into playhead and clip
 * changes. The constructor wires a GestureDetector with long press on and a ScaleGestureDetector
 * with quick scale off to listener objects that call back into this controller. Positions convert
 * between scroll pixels and microseconds through pixelsPerSecond. commitPosition turns the scroll
 * offset into the playhead and notifies the listener; updateFrame and moveClip use it to keep the
 * view in sync.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import editorkit.videoeditor.timeline.TimelineView;

public final class TimelineGestureController {
    public final GestureDetector gestureDetector;
    public final TimelineView timeline;
    public final TimelineState timelineState;
    public final LayoutMetrics layoutMetrics;
    public long velocityTime;
    public Clip clip = null;
    public long lastTime = 0;
    public long downTime = 0;
    public float downX = 0.0f;
    public float downY = 0.0f;
    public boolean dragging = false;
    public boolean scaling = false;
    /**
     * The last snapped time that triggered haptics, so staying on the same snap point does not
     * vibrate again; Long.MIN_VALUE means none yet.
     */
    public long lastSnapTime = Long.MIN_VALUE;
    public int activePointer = -1;
    public int dragMode = 1;
    public int resizeMode = 1;
    public int scrollMode = 2;
    public int touchState;
    public int hitState;
    public long dragStart = 0;
    public float startX = 0.0f;
    public float startY = 0.0f;
    public final OverScroller scroller;
    public float lastX = 0.0f;
    public boolean playing = false;
    public final ScaleGestureDetector scaleDetector;
    /** 1 while a touch has not yet chosen its scroll axis (TimelineView.onTouchEvent sets it on down). */
    public int scrollState = 1;
    /** Trim drag (modes 3 and 4): the clip's edges when the drag began, the dragged edge's value, whether it moved. */
    public long trimStartMs;
    public long trimEndMs;
    public long trimValueMs;
    public boolean trimMoved;
    /** Clip drag (modes 5 and 6): ghost x, finger offset from the clip's left edge, drop index, start before the slide. */
    public float dragX;
    public float dragOffsetX;
    public int dropIndex;
    public long slideOrigin;
    /** Vertical row scroll (scrollState 3): row scroll and finger y where it began. */
    public int rowScrollStart;
    public float scrollStartY;

    public TimelineGestureController(TimelineView timelineView, TimelineState timelineState, LayoutMetrics layoutMetrics) {
        ViewGestureListener viewGestureListener = new ViewGestureListener(this, (byte) 4);
        PinchZoomListener pinchZoomListener = new PinchZoomListener(this, (byte) 3);
        this.timeline = timelineView;
        this.timelineState = timelineState;
        this.layoutMetrics = layoutMetrics;
        this.scroller = new OverScroller(timelineView.getContext());
        this.gestureDetector = new GestureDetector(timelineView.getContext(), viewGestureListener);
        this.gestureDetector.setIsLongpressEnabled(true);
        this.scaleDetector = new ScaleGestureDetector(timelineView.getContext(), pinchZoomListener);
        this.scaleDetector.setQuickScaleEnabled(false);
    }

    /**
     * While not playing, the scroll offset follows the playhead: a playhead of 2,500,000 µs at 100
     * px/s gives scrollPx 250. While playing, the current scroll is committed as the playhead
     * instead.
     */
    public final void updateFrame() {
        long durationMs = this.timeline.getDurationUs();
        TimelineState timelineState = this.timelineState;
        // Clamps the state to the current duration before the playhead is read.
        timelineState.clampToDuration(durationMs);
        if (!playing) {
            timelineState.touching = false;
            long currentDuration = this.timeline.getDurationUs();
            long positionUs = timelineState.playheadUs;
            double scale = timelineState.pixelsPerSecond;
            // A position past the end is pulled back to the end and committed.
            if (positionUs > currentDuration) {
                timelineState.scrollPx = (currentDuration / 1000000.0d) * scale;
                timelineState.clampToDuration(this.timeline.getDurationUs());
                commitPosition();
            } else {
                timelineState.scrollPx = (positionUs / 1000000.0d) * scale;
                timelineState.clampToDuration(currentDuration);
                this.timeline.invalidate();
            }
        } else {
            commitPosition();
        }
    }

    public final void moveClip(float f, boolean z) {
        Clip clip = this.clip;
        if (clip == null) {
            return;
        }
        TimelineState timelineState = this.timelineState;
        // The clip's proposed start in ms, from the finger x minus the grab offset, never below
        // zero.
        long max = Math.max(0L, timelineState.xToUs(f - this.dragOffsetX) / 1000);
        long j = timelineState.playheadUs / 1000;
        // Snap tolerance is 10 dp expressed in ms at the current zoom: density 2 at 100 px/s gives
        // 20 / 100 * 1000 = 200 ms.
        long round = Math.round(this.layoutMetrics.density * 10.0f / timelineState.pixelsPerSecond * 1000.0d);
        TimelineView timelineView = this.timeline;
        long j2 = clip.durationMs;
        // The candidates are the playhead and the start that would put the clip's end on the
        // playhead.
        long adjustSpan = ChannelUtils.adjustSpan(max, round, new long[]{j, j - j2}, timelineView.project, clip, -j2);
        // Haptics fire only when snapping changed the value and it differs from the last snapped
        // value.
        if (adjustSpan != max && adjustSpan != this.lastSnapTime) {
            this.lastSnapTime = adjustSpan;
            this.timeline.performHapticFeedback(4);
        }
        TimelineListener listener = timelineView.listener;
        if (listener != null) {
            // The result is clamped at zero again before it is sent with the clip id and the z
            // flag.
            listener.adjustClip(Math.max(0L, adjustSpan), clip.id, z);
        }
        timelineView.invalidate();
    }

    public final void commitPosition() {
        TimelineState timelineState = this.timelineState;
        timelineState.touching = false;
        // The inverse of updateFrame: scrollPx 250 at 100 px/s gives a playhead of 2,500,000 µs.
        timelineState.playheadUs = Math.round(timelineState.scrollPx / timelineState.pixelsPerSecond * 1000000.0d);
        TimelineView timelineView = this.timeline;
        TimelineListener listener = timelineView.listener;
        if (listener != null) {
            listener.seekTo(timelineState.playheadUs, true);
        }
        // The position is saved after the listener has been told to seek.
        timelineView.saveTimelinePosition();
    }
}
