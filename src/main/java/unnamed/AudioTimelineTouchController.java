package unnamed;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.timeline.AudioTimelineView;

/**
 * Gesture state of the multitrack timeline (AudioTimelineView.gestures). The view's onTouchEvent
 * picks a mode on down and feeds moves to onDrag; taps, scrolls, flings and long presses come
 * through the gesture detector (ViewGestureListener kind 5) and pinches through scaleDetector.
 * Modes: 1 idle, 2 scroll, 3/4 trim start/end, 5/6 fade in/out, 7 gain line, 8 clip drag, 9
 * multi-clip drag, 10 marker, 11/12/13 region start/end/body, 14 new range, 15/16 range start/end,
 * 17 envelope point, 18 marquee.
 */
public final class AudioTimelineTouchController {
    public final AudioTimelineView view;
    public final PlaybackPacer viewport;
    public final Metrics metrics;
    public final OverScroller scroller;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    /** Repeats itself while a drag sits in an edge zone (RunnableTask2 kind 25). */
    public final RunnableTask2 autoScrollRunnable;
    public final RectF handleRect = new RectF();
    public final RectF marqueeRect = new RectF();
    public final Set marqueeSelection = new HashSet();

    public int mode = 1;
    /** Scroll axis of mode 2: 1 undecided, 2 horizontal, 3 vertical. */
    public int gestureState = 1;
    /** What the scroller animates: 2 a horizontal fling, 3 the row scroll. */
    public int scrollerMode;
    public int activePointerId = -1;
    public AudioProject projectSnapshot;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public boolean moved;
    public boolean changed;
    public boolean longPressed;
    public boolean wasFlinging;
    public boolean silentFling;
    public boolean autoScrolling;
    public boolean autoScrolled;
    public double autoScrollRemainder;
    public boolean snapEnabled = true;
    public long lastSnapUs = Long.MIN_VALUE;
    /** Horizontal scroll at the start of a fling; the scroller's x is added to it. */
    public double scrollStartX;
    public int rowScrollStart;
    public float scrollStartY;

    // Trim, fade and gain-line drags (modes 3 to 7) of the active clip.
    public long clipStartUs;
    public long clipEndUs;
    public long fadeUs;
    public long editedUs;
    public double currentGain;
    public double originalGain;
    public float gainLineY;
    public String tooltip;
    public long tooltipTimeUs = Long.MIN_VALUE;
    public String tooltipTrackId;
    public long lastTapTime = Long.MIN_VALUE;
    public float lastTapX;
    public float lastTapY;

    // Clip drags (modes 8 and 9).
    public String dragClipId;
    public String dragTargetTrackId;
    public String dragOriginTrackId;
    public boolean dragToNewTrack;
    public long dragOriginStartUs;
    public long dragDurationUs;
    public float dragX;
    public float dragOffsetX;
    public long moveDeltaUs;
    public int moveRowDelta;
    public int anchorTrackIndex;
    public long maxLeftDelta;
    public int maxTrackUp;
    public int maxTrackDown;

    // Marker and region drags (modes 10 to 13).
    public String stripItemId;
    public long originalStartUs;
    public long originalEndUs;
    public long editedStartUs;
    public long editedEndUs;

    // Range drags (modes 14 to 16).
    public SelectionRange rangeAtDown;
    public long rangeStart;

    // Envelope point drag (mode 17).
    public String pointClipId;
    public FxParam pointType;
    public int pointIndex = -1;
    public long pointUs;
    public long pointStartUs;
    public double pointValue;
    public double pointStartValue;
    public String pointLabel;

    // Marquee (mode 18).
    public long marqueeStartTime;
    public int marqueeStartTrack;
    public int marqueeEndTrack;
    public boolean marqueeMoved;
    public boolean marqueeFromRow;

    public AudioTimelineTouchController(AudioTimelineView view, PlaybackPacer viewport, Metrics metrics) {
        this.view = view;
        this.viewport = viewport;
        this.metrics = metrics;
        scroller = new OverScroller(view.getContext());
        gestureDetector = new GestureDetector(view.getContext(), new ViewGestureListener(this, (byte) 5));
        gestureDetector.setIsLongpressEnabled(true);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new PinchListener());
        autoScrollRunnable = new RunnableTask2(this, (byte) 25);
    }

    /** Pinch zoom about the playhead, which stays at the view center. */
    private final class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            gestureState = 3;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            view.setPixelsPerSecond(viewport.pixelsPerSecond * detector.getScaleFactor());
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            view.saveViewport();
        }
    }

    public boolean isTrimming() {
        return mode >= 3 && mode <= 6;
    }

    public boolean isDraggingClip() {
        return mode == 8 || mode == 9;
    }

    public boolean isDraggingStripItem() {
        return mode >= 10 && mode <= 13;
    }

    public boolean isDraggingRange() {
        return mode >= 14 && mode <= 16;
    }

    public boolean isMultiSelectMode() {
        return !view.selectedClipIds.isEmpty();
    }

    /** A tap that only caught a running fling does nothing else. */
    public boolean isTapConsumed() {
        return wasFlinging || longPressed;
    }

    /** The selected clip, which trims, fades and the gain line act on. */
    public AudioClip activeClip() {
        AudioProject project = view.project;
        String clipId = view.selectedClipId;
        return project != null && clipId != null ? project.findAsset(clipId) : null;
    }

    /** Within 12dp of the clip's gain line, inside the clip, while the volume line is shown. */
    public boolean isOnGainLine(AudioClip clip, TrackLane lane, float x, float y) {
        if (clip == null || lane == null || !view.volumeLineShown || lane.collapsed) {
            return false;
        }
        if (x < viewport.toX(clip.timelineStart) || x > viewport.toX(clip.getEndTime())) {
            return false;
        }
        return Math.abs(y - CurveMath.gainToY(clip.linearGain, lane, metrics)) <= metrics.dp(12.0F);
    }

    /** Ends a gesture: back to idle, the playhead follows playback again. */
    public void reset() {
        mode = 1;
        gestureState = 1;
        changed = false;
        moved = false;
        longPressed = false;
        lastSnapUs = Long.MIN_VALUE;
        viewport.userScrolling = false;
        view.invalidate();
    }

    /** A horizontal scroll or fling came to rest: the final position goes to the listener. */
    public void onScrollSettled() {
        viewport.userScrolling = false;
        TimelineListener2 listener = view.listener;
        if (listener != null) {
            listener.onTimelineScroll(viewport.playheadUs, true);
        }
        view.saveViewport();
    }

    /**
     * Snaps a time to the playhead, clip edges, markers and region edges within 10dp when snapping
     * is on; a new snap point gives a haptic tick.
     */
    public long snapToGrid(long timeUs) {
        AudioProject project = view.project;
        if (!snapEnabled || project == null) {
            lastSnapUs = Long.MIN_VALUE;
            return timeUs;
        }
        long reach = Math.round(metrics.dp(10.0F) / viewport.pixelsPerSecond * 1E06);
        ArrayList<Long> candidates = new ArrayList<>();
        candidates.add(0L);
        candidates.add(viewport.playheadUs);
        ArrayList rows = view.rows;
        for (int r = 0; r < rows.size(); r++) {
            ArrayList items = ((TrackLane) rows.get(r)).track.items;
            for (int i = 0; i < items.size(); i++) {
                AudioClip clip = (AudioClip) items.get(i);
                if (clip.title.equals(dragClipId) || isDraggingClip() && view.selectedClipIds.contains(clip.title)
                        || isTrimming() && clip.title.equals(view.selectedClipId)) {
                    continue;
                }
                candidates.add(clip.timelineStart);
                candidates.add(clip.getEndTime());
            }
        }
        for (Marker marker : project.markers) {
            if (!marker.id.equals(stripItemId)) {
                candidates.add(marker.timeUs);
            }
        }
        for (Region region : project.regions) {
            if (!region.id.equals(stripItemId)) {
                candidates.add(region.fromUs);
                candidates.add(region.toUs);
            }
        }
        long best = Long.MIN_VALUE;
        long bestDistance = reach + 1;
        for (long candidate : candidates) {
            long distance = Math.abs(candidate - timeUs);
            if (distance <= reach && distance < bestDistance) {
                best = candidate;
                bestDistance = distance;
            }
        }
        if (best == Long.MIN_VALUE) {
            lastSnapUs = Long.MIN_VALUE;
            return timeUs;
        }
        if (best != lastSnapUs) {
            view.performHapticFeedback(1);
        }
        lastSnapUs = best;
        return best;
    }

    /** Starts a single (8) or multi-selection (9) clip drag from a long press on the clip. */
    public void startClipDrag(int kind, AudioClip clip, TrackLane row, MotionEvent e) {
        mode = kind;
        dragClipId = clip.title;
        dragOriginTrackId = row.track.sessionId;
        dragOriginStartUs = clip.timelineStart;
        dragDurationUs = clip.length;
        float clipX = viewport.toX(clip.timelineStart);
        dragOffsetX = e.getX() - clipX;
        dragX = clipX;
        dragTargetTrackId = null;
        dragToNewTrack = false;
        moveDeltaUs = 0L;
        moveRowDelta = 0;
        moved = false;
        changed = false;
        lastX = e.getX();
        lastY = e.getY();
        activePointerId = e.getPointerId(0);
        view.performHapticFeedback(0);
        view.invalidate();
    }

    /** Rebuilds the marquee from its start corner to (x, y) and the clips it covers. */
    public void updateMarqueeSelection(float x, float y) {
        ArrayList rows = view.rows;
        if (rows.isEmpty()) {
            return;
        }
        TrackLane startRow = (TrackLane) rows.get(Math.max(0, Math.min(rows.size() - 1, marqueeStartTrack)));
        TrackLane row = view.rowAt(y);
        if (row != null) {
            marqueeEndTrack = rows.indexOf(row);
        }
        marqueeFromRow = startRow.pinned;
        float startX = viewport.toX(marqueeStartTime);
        float startY = startRow.top;
        if (Math.abs(x - startX) > view.touchSlop || Math.abs(y - downY) > view.touchSlop) {
            marqueeMoved = true;
        }
        marqueeRect.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY + startRow.height, y));
        long endTime = Math.max(0L, viewport.toTimeUs(x));
        long fromUs = Math.min(marqueeStartTime, endTime);
        long toUs = Math.max(marqueeStartTime, endTime);
        int first = Math.min(marqueeStartTrack, marqueeEndTrack);
        int last = Math.max(marqueeStartTrack, marqueeEndTrack);
        marqueeSelection.clear();
        for (int r = Math.max(0, first); r <= last && r < rows.size(); r++) {
            ArrayList items = ((TrackLane) rows.get(r)).track.items;
            for (int i = 0; i < items.size(); i++) {
                AudioClip clip = (AudioClip) items.get(i);
                if (clip.timelineStart < toUs && clip.getEndTime() > fromUs) {
                    marqueeSelection.add(clip.title);
                }
            }
        }
        view.invalidate();
    }

    /** Mode 14: the range runs from rangeStart to the snapped time under x, over every track. */
    public void updateTimeRangeSelection(float x) {
        long timeUs = snapToGrid(Math.max(0L, Math.min(view.maxClipEndUs(), viewport.toTimeUs(x))));
        long startUs = Math.min(rangeStart, timeUs);
        long endUs = Math.max(rangeStart, timeUs);
        ArrayList ids = new ArrayList();
        ArrayList rows = view.rows;
        for (int r = 0; r < rows.size(); r++) {
            ids.add(((TrackLane) rows.get(r)).track.sessionId);
        }
        view.changeRange(new SelectionRange(ids, startUs, endUs), false);
    }

    /** Applies a move of the active pointer (lastX, lastY) to the gesture of the current mode. */
    public void onDrag() {
        if (Math.hypot(lastX - downX, lastY - downY) > view.touchSlop) {
            moved = true;
        }
        switch (mode) {
            case 3:
            case 4:
            case 5:
            case 6:
                dragTrim();
                break;
            case 7:
                dragGain();
                break;
            case 8:
                dragClip();
                break;
            case 9:
                dragSelection();
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                dragStripItem();
                break;
            case 14:
                updateTimeRangeSelection(lastX);
                break;
            case 15:
            case 16:
                dragRangeEdge();
                break;
            case 17:
                dragPoint();
                break;
            case 18:
                updateMarqueeSelection(lastX, lastY);
                break;
            default:
                return;
        }
        view.invalidate();
    }

    private void dragTrim() {
        AudioClip clip = activeClip();
        AudioProject project = projectSnapshot != null ? projectSnapshot : view.project;
        if (clip == null || project == null) {
            return;
        }
        long timeUs = viewport.toTimeUs(lastX);
        long lengthUs = clipEndUs - clipStartUs;
        long edited;
        if (mode == 3 || mode == 4) {
            edited = snapToGrid(timeUs);
            // The edge is kept within what the clip's source and its neighbours allow, as they were
            // at down.
            AudioClip original = project.findAsset(clip.title);
            EditorState layer = original != null ? project.findSubLayerOf(original) : null;
            if (layer != null) {
                edited = AudioProject.clampAssetStart(layer, original, mode == 3, edited);
            }
            tooltip = AudioTimelineView.formatTime(edited, view.currentLocale());
        } else {
            // Fade lengths run from the clip edge to the finger, within the clip.
            long fade = mode == 5 ? timeUs - clipStartUs : clipEndUs - timeUs;
            edited = Math.max(0L, Math.min(lengthUs, fade));
            tooltip = AudioTimelineView.formatTime(edited, view.currentLocale());
        }
        tooltipTimeUs = edited;
        if (edited != editedUs) {
            editedUs = edited;
            changed = true;
            commitTrim(clip.title, false);
        }
    }

    /**
     * Sends the edited edge (modes 3, 4) or fade length (modes 5, 6) of the clip; commit false is
     * a live preview, true records the edit.
     */
    public void commitTrim(String clipId, boolean commit) {
        TimelineListener2 listener = view.listener;
        if (listener == null) {
            return;
        }
        EditorController controller = (EditorController) listener;
        if (mode == 3 || mode == 4) {
            controller.moveClip(clipId, mode == 3, editedUs, commit);
        } else {
            controller.requestPlacement(clipId, mode == 5, editedUs, commit);
        }
    }

    private void dragGain() {
        AudioClip clip = activeClip();
        TrackLane lane = clip != null ? view.findRowForClip(clip) : null;
        if (lane == null || lane.height <= 0) {
            return;
        }
        // Inverse of CurveMath.gainToY: the row top is MAX_DB, the bottom MIN_DB and silence.
        double fraction = (lastY - lane.top) / (double) lane.height;
        double db = CurveMath.MAX_DB - fraction * (CurveMath.MAX_DB - CurveMath.MIN_DB);
        double gain = db <= CurveMath.MIN_DB ? 0.0 : AudioProject.clampVolume(Math.pow(10.0, db / 20.0));
        gainLineY = CurveMath.gainToY(gain, lane, metrics);
        tooltip = CurveMath.formatVolume(view.getResources(), view.currentLocale(), gain);
        if (gain != currentGain) {
            currentGain = gain;
            changed = true;
            TimelineListener2 listener = view.listener;
            if (listener != null) {
                ((EditorController) listener).requestVolumeChange(clip.title, gain, false);
            }
        }
    }

    /** Start time a dragged clip would take when dropped with the finger at x. */
    public long dropStartUs(String clipId, float x, String trackId) {
        return Math.max(0L, snapToGrid(viewport.toTimeUs(x - dragOffsetX)));
    }

    private void dragClip() {
        if (dragClipId == null) {
            return;
        }
        long startUs = dropStartUs(dragClipId, lastX, null);
        dragX = viewport.toX(startUs);
        TrackLane lane = view.rowAt(lastY);
        dragToNewTrack = lane == null && lastY > view.contentBottom();
        dragTargetTrackId = lane != null && !lane.track.sessionId.equals(dragOriginTrackId)
                ? lane.track.sessionId : null;
        tooltip = AudioTimelineView.formatTime(startUs, view.currentLocale());
        tooltipTimeUs = startUs;
        tooltipTrackId = lane != null ? lane.track.sessionId : dragOriginTrackId;
        changed = true;
        // While the clip stays on its own track it follows the finger live.
        TimelineListener2 listener = view.listener;
        if (listener != null && dragTargetTrackId == null && !dragToNewTrack) {
            ((EditorController) listener).moveClip(dragClipId, dragOriginTrackId, startUs, false);
        }
    }

    private void dragSelection() {
        ArrayList rows = view.rows;
        long deltaUs = viewport.toTimeUs(lastX) - viewport.toTimeUs(downX);
        moveDeltaUs = Math.max(-maxLeftDelta, deltaUs);
        TrackLane lane = view.rowAt(lastY);
        int rowIndex;
        if (lane != null) {
            rowIndex = rows.indexOf(lane);
        } else if (lastY > view.contentBottom()) {
            rowIndex = rows.size();
        } else {
            rowIndex = anchorTrackIndex;
        }
        // The main row (0) stays out of reach of the other rows, and one row past the last is a
        // new track.
        int rowDelta = rowIndex - anchorTrackIndex;
        rowDelta = Math.max(-maxTrackUp, Math.min(rows.size() - maxTrackDown, rowDelta));
        moveRowDelta = rowDelta;
        dragToNewTrack = maxTrackDown + rowDelta >= rows.size();
        dragX = lastX - dragOffsetX;
        changed = moveDeltaUs != 0L || moveRowDelta != 0;
    }

    private void dragStripItem() {
        if (stripItemId == null) {
            return;
        }
        long deltaUs = viewport.toTimeUs(lastX) - viewport.toTimeUs(downX);
        switch (mode) {
            case 10:
                editedStartUs = editedEndUs = Math.max(0L, snapToGrid(originalStartUs + deltaUs));
                break;
            case 11:
                editedStartUs = Math.max(0L, Math.min(originalEndUs, snapToGrid(originalStartUs + deltaUs)));
                break;
            case 12:
                editedEndUs = Math.max(originalStartUs, snapToGrid(originalEndUs + deltaUs));
                break;
            default:
                long shift = Math.max(-originalStartUs, deltaUs);
                editedStartUs = originalStartUs + shift;
                editedEndUs = originalEndUs + shift;
                break;
        }
        changed = true;
        commitStripItem(false);
    }

    /** Sends the marker time (mode 10) or region bounds (11 to 13); commit records the edit. */
    public void commitStripItem(boolean commit) {
        TimelineListener2 listener = view.listener;
        String itemId = stripItemId;
        if (listener == null || itemId == null) {
            return;
        }
        if (mode == 10) {
            ((EditorController) listener).requestEffectChange(editedStartUs, itemId, commit);
        } else {
            long fromUs = editedStartUs;
            long toUs = editedEndUs;
            AudioEditorViewModel viewModel =
                    ((AudioTimelineEditorActivity) ((EditorController) listener).target).viewModel;
            viewModel.finishCommand(2131886469, commit, project -> project.setRegionBounds(fromUs, itemId, toUs));
        }
    }

    private void dragRangeEdge() {
        SelectionRange base = rangeAtDown;
        if (base == null) {
            return;
        }
        long timeUs = snapToGrid(Math.max(0L, Math.min(view.maxClipEndUs(), viewport.toTimeUs(lastX))));
        long other = mode == 15 ? base.endUs : base.startUs;
        view.changeRange(new SelectionRange(base.ids, Math.min(timeUs, other), Math.max(timeUs, other)), false);
    }

    private void dragPoint() {
        SegmentRef segment = pointClipId != null ? view.findHit(pointClipId, pointType) : null;
        if (segment == null || pointIndex < 0 || pointIndex >= segment.envelope.points.size()) {
            return;
        }
        Envelope envelope = segment.envelope;
        // The point stays between its neighbours and inside its segment.
        long minUs = pointIndex > 0 ? envelope.get(pointIndex - 1).time : 0L;
        long maxUs = pointIndex + 1 < envelope.points.size() ? envelope.get(pointIndex + 1).time : Long.MAX_VALUE;
        if (segment.clip != null) {
            maxUs = Math.min(maxUs, segment.clip.length);
        }
        long timeUs = viewport.toTimeUs(lastX) - segment.startUs();
        pointUs = Math.max(minUs, Math.min(maxUs, timeUs));
        // Inverse of TimelineUtil.valueToY with its 6dp margin.
        float margin = metrics.dp(6.0F);
        float top = segment.top() + margin;
        float bottom = segment.bottom() - margin;
        double fraction = bottom > top ? Math.max(0.0, Math.min(1.0, (bottom - lastY) / (bottom - top))) : 0.0;
        double min = envelope.minValue;
        double max = envelope.maxValue;
        if (envelope.logScale && min > 0.0) {
            pointValue = min * Math.pow(max / min, fraction);
        } else {
            pointValue = min + fraction * (max - min);
        }
        changed = true;
        TimelineListener2 listener = view.listener;
        if (listener != null) {
            ((EditorController) listener).requestLaneUpdate(pointClipId, pointType, pointIndex, pointUs, pointValue,
                    false);
        }
    }

    /** Drags that move along the time axis scroll the timeline at the view's edges. */
    public boolean canAutoScroll() {
        return isDraggingClip() || isTrimming() || isDraggingStripItem() || isDraggingRange() || mode == 17
                || mode == 18;
    }

    /**
     * -1..0 in the 40dp zone at the left of the time area, 0..1 in the one at the right, 0
     * elsewhere.
     */
    public float autoScrollSpeed() {
        float zone = metrics.dp(40.0F);
        float left = viewport.left;
        float right = view.getWidth();
        if (lastX < left + zone) {
            return -Math.min(1.0F, (left + zone - lastX) / zone);
        }
        if (lastX > right - zone) {
            return Math.min(1.0F, (lastX - (right - zone)) / zone);
        }
        return 0.0F;
    }

    /** x of the edited edge or fade end, or of the finger. */
    public float tooltipAnchorX() {
        switch (mode) {
            case 3:
            case 4:
                return viewport.toX(editedUs);
            case 5:
                return viewport.toX(clipStartUs + editedUs);
            case 6:
                return viewport.toX(clipEndUs - editedUs);
            case 8:
            case 9:
                return dragX;
            default:
                return lastX;
        }
    }

    /** The gain line in mode 7, otherwise the top of the row the gesture acts on. */
    public float tooltipAnchorY() {
        if (mode == 7) {
            return gainLineY;
        }
        TrackLane lane = null;
        if (isDraggingClip()) {
            String trackId = dragTargetTrackId != null ? dragTargetTrackId : dragOriginTrackId;
            lane = trackId != null ? view.findRowForTrack(trackId) : null;
        } else {
            AudioClip clip = activeClip();
            if (clip != null) {
                lane = view.findRowForClip(clip);
            }
        }
        return lane != null ? lane.top : lastY;
    }

    /** 1 while the edit sits on a snap point. */
    public int tooltipEmphasis() {
        return lastSnapUs != Long.MIN_VALUE ? 1 : 0;
    }
}
