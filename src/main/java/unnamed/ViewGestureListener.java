/*
 * Routes Android gesture callbacks to one of several unrelated editor and playback views, using
 * `mode` to pick how `target` is cast and handled. The video playback activity is mode 0, the
 * graph view 1, the crop image view 2, the speed curve view 3, the video timeline controller 4,
 * the audio timeline controller 5 and the media view 6. Callbacks share state through the target
 * controllers, so order matters. `onDown` must return true to keep the gesture flowing. `onScroll`
 * fixes the drag axis that `onFling` later reads, and `onLongPress` sets the gesture mode that
 * later move events act on. Modes with no case fall back to the default `SimpleOnGestureListener`
 * behaviour.
 */
package unnamed;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;

import com.yalantis.ucrop.view.GestureCropImageView;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.timeline.AudioTimelineView;
import editorkit.videoeditor.EditorActivity;
import editorkit.videoeditor.timeline.TimelineView;
import editorkit.videoeditor.ui.SpeedCurveView;

import java.util.ArrayList;
import java.util.HashSet;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.EditorGraphView;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

public final class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    // Selects which kind of target object this listener drives.
    public final byte mode;

    /**
     * Cast in every callback to the type `mode` selects, and read and written directly as shared
     * state. If the object does not match the mode, the first handled event throws
     * `ClassCastException`.
     */
    public final Object target;

    /**
     * Neither argument is checked. A null target casts without error but throws
     * `NullPointerException` at the first field access in any handled mode.
     */
    public ViewGestureListener(final Object target, final byte mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    /**
     * Runs on the finger-up of a tap, before double-tap detection resolves. Modes 5, 1 and 4
     * always return true here, even when nothing changed, so the tap counts as consumed. Every
     * other mode gets the default result.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        switch (this.mode) {
            case 5: {
                // Mode 5 hit-tests in a fixed priority order. Done-button shortcut, then envelope
                // points and lines, then the effects button, the done button and the ruler, then
                // the marker lane, envelope bands, track headers, crossfades and finally plain
                // clips.
                AudioTimelineTouchController controller = (AudioTimelineTouchController) target;
                PlaybackPacer scale = controller.viewport;
                AudioTimelineView view = controller.view;
                int gestureMode = controller.mode;
                // When `gestureMode` is 15 or 16, no scroll was requested and the tap lands on the
                // done button, the whole condition is false. Control then jumps to the else
                // branch, which only calls `onDoneClicked`.
                if (gestureMode != 15 && gestureMode != 16
                        || controller.moved
                        || !view.isOnPlayheadLabel(e.getX(), e.getY())) {
                    // A tap the controller already consumed, or one inside the header area by y,
                    // does nothing further but is still reported as handled.
                    if (!controller.isTapConsumed() && !view.isOnDivider(e.getY())) {
                        float clickX = e.getX();
                        float clickY = e.getY();

                        // Envelopes are tested first, so a tap on an envelope handle or line wins
                        // over any clip, button or marker under it.
                        SegmentRef hit = view.segmentAt(clickX, clickY);
                        Metrics metrics = view.metrics;

                        if (hit != null) {
                            // A non-negative index means the tap is on an existing envelope point.
                            // That point becomes the pending selection and nothing else is
                            // hit-tested.
                            int handle = view.pointIndexAt(hit, clickX, clickY);
                            if (handle >= 0) {
                                view.setPendingClip(hit.clipId, hit.type, handle);
                                return true;
                            }

                            TimelineListener2 listener = view.listener;
                            // only when no crossfade is under the tap
                            if (view.crossfadeAt(clickX, clickY) == null) {
                                // Finds the y of the envelope line under the tap. The tap x
                                // becomes a timeline time, is made relative to the envelope's
                                // start, is evaluated with `valueAt`, and is mapped to y with a
                                // 6dp argument.
                                float lineY = TimelineUtil.valueToY(
                                        hit,
                                        hit.envelope.valueAt(view.viewport.toTimeUs(clickX) - hit.startUs()),
                                        metrics.dp(6.0F));
                                // A tap within 20dp vertically of the line adds a point. For
                                // example, with the line at y=100 and density 1, a tap at y=115
                                // adds a point, while a tap at y=130 falls through.
                                if (Math.abs(lineY - clickY) <= metrics.dp(20.0F)) {
                                    // Time is clamped to 0 so a tap left of the envelope's start
                                    // adds the point at its start. The value passed on is read at
                                    // this clamped time.
                                    long time = Math.max(0L, scale.toTimeUs(clickX) - hit.startUs());
                                    if (listener != null) {
                                        String clipId = hit.clipId;
                                        FxParam curve = hit.type;
                                        double value = hit.envelope.valueAt(time);
                                        ((EditorController) listener).addLaneAutomationPoint(clipId, curve, time, value);
                                    }
                                    return true;
                                }

                                // On an expanded envelope, a tap that missed both points and line
                                // clears the point selection (null clip, index -1) but keeps the
                                // curve kind. Collapsed envelopes fall through to the general
                                // checks.
                                if (!hit.isCollapsed()) {
                                    view.setPendingClip(null, hit.type, -1);
                                    return true;
                                }
                            }
                        }

                        // From here on, buttons and areas are checked in this order: effects
                        // button, done button (only when no scroll was requested), ruler, and then
                        // the lanes.
                        TimelineListener2 listener = view.listener;
                        if (view.isOnMasterEffectsBadge(e.getX(), e.getY())) {
                            if (listener != null) {
                                AudioTimelineEditorActivity activity =
                                        (AudioTimelineEditorActivity) ((EditorController) listener).target;
                                activity.showPanel(new PresetFragment(), "", "effects");
                            }
                        } else if (!controller.moved && view.isOnPlayheadLabel(e.getX(), e.getY())) {
                            if (listener != null) {
                                ((EditorController) listener).onDoneClicked();
                            }
                        } else if (view.isInRuler(e.getY()) && e.getX() >= controller.metrics.gutterWidth) {
                            if (!controller.moved) {
                                long duration = view.maxClipEndUs();
                                float tapX = e.getX();
                                // The seek time is clamped to [0, duration] and stored in
                                // `currentTime` even without a listener, so the timeline's
                                // playhead moves either way. With a duration of 10000000, a tap
                                // mapping to 12000000 seeks to 10000000, and a negative time seeks
                                // to 0.
                                long seekTime = scale.playheadUs =
                                        Math.max(0L, Math.min(duration, view.viewport.toTimeUs(tapX)));
                                if (listener != null) {
                                    AudioTimelineEditorActivity activity =
                                            (AudioTimelineEditorActivity) ((EditorController) listener).target;
                                    activity.viewModel.seekPlayhead(seekTime);
                                }
                            }
                        } else {
                            // In the marker lane, a marker beats a region: `regionAt` is only
                            // queried when no marker is hit. Either hit selects by its id and ends
                            // the tap.
                            if (view.isInMarkerStrip(e.getY())) {
                                Marker marker = view.markerAt(e.getX(), e.getY());
                                Region region;
                                if (marker == null) {
                                    region = view.regionAt(e.getX(), e.getY());
                                } else {
                                    region = null;
                                }
                                if (marker != null || region != null) {
                                    view.selectClip(marker != null ? marker.id : region.id);
                                    return true;
                                }
                            }

                            // Second envelope scan, this time by vertical band only. It runs only
                            // when x lies in [0, width) and takes the first non-collapsed envelope
                            // in list order whose band contains y.
                            clickX = e.getX();
                            clickY = e.getY();
                            ArrayList segmentsRefs = view.clipHits;
                            SegmentRef wrapSeg = null;
                            if (!(clickX < 0.0F) && !(clickX >= view.metrics.width)) {
                                for (int i = 0; i < segmentsRefs.size(); i++) {
                                    SegmentRef segment = (SegmentRef) segmentsRefs.get(i);
                                    if (!segment.isCollapsed() && view.isInSegmentRow(segment, clickY)) {
                                        wrapSeg = segment;
                                        break;
                                    }
                                }
                            }

                            if (wrapSeg != null) {
                                if (listener != null) {
                                    String clipId = wrapSeg.clipId;
                                    FxParam curve = wrapSeg.type;
                                    ((EditorController) listener).showLaneMenu(clipId, curve);
                                }
                            } else {
                                // Track header taps always make that track active first, even when
                                // no header button is hit.
                                TrackLane row = view.laneAt(e.getX(), e.getY());
                                if (row != null) {
                                    if (listener != null) {
                                        String trackId = row.track.sessionId;
                                        EditorController bridge = (EditorController) listener;
                                        AudioTimelineEditorActivity user =
                                                (AudioTimelineEditorActivity) bridge.target;
                                        user.viewModel.setSelectedTrackName(trackId);
                                        // Quick Action Icons Logic
                                        if (!view.isCompact(row)) {
                                            // Header buttons are only hit-tested when the header
                                            // is not compact. A tap on a compact header does
                                            // nothing beyond setting the active track.
                                            if (view.isOnEffectsBadge(row, e.getX(), e.getY())) {
                                                String rowId = row.track.sessionId;
                                                PresetFragment fragment = new PresetFragment();
                                                user.showPanel(fragment, rowId, "effects");
                                            } else if (view.isOnAutomationBadge(row, e.getX(), e.getY())) {
                                                String rowId = row.track.sessionId;
                                                SplitChannelsDialog.show(user.fragmentHost(), rowId, false);
                                            } else {
                                                // The result of `trackButtonAt` picks the action: 0
                                                // toggles mute, 1 toggles solo, and any other value
                                                // opens the track menu.
                                                int action = view.rowZoneAt(row, e.getX(), e.getY());
                                                EditorState params = row.track;
                                                if (action == 0) {
                                                    String id = params.sessionId;
                                                    boolean muted = !params.enabled;
                                                    AudioEditorViewModel editor = user.viewModel;
                                                    // Mute goes through `performEdit` with a resource id
                                                    // and a `TrackAction` carrying the inverted `muted`
                                                    // flag. Solo, below, is edited by hand instead.
                                                    editor.runCommand(2131886488, null, new TrackAction(id, muted, (byte) 4));
                                                } else if (action == 1) {
                                                    String id = params.sessionId;
                                                    boolean soloed = !params.visible;
                                                    AudioEditorViewModel editor = user.viewModel;
                                                    // `pushUndo` runs before the snapshot is taken and
                                                    // changed, so undo returns to the pre-toggle state.
                                                    // With no project store nothing is edited, yet
                                                    // `onTrackSoloChanged` is still called with the new
                                                    // flag.
                                                    if (editor.activeDraft != null) {
                                                        editor.commitPendingDraft();
                                                        AudioProject copy = editor.activeDraft.copy();
                                                        EditorState changedTrack = copy.findSubLayer(id);
                                                        if (changedTrack != null) {
                                                            changedTrack.visible = soloed;
                                                        }
                                                        editor.applyDraft(copy, true);
                                                    }
                                                    user.setTrackSolo(id, soloed);
                                                } else {
                                                    bridge.showTrackMenu(params.sessionId);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A crossfade under the tap, with a listener present, selects
                                    // it in the editor and opens the crossfade panel keyed by the
                                    // clip id.
                                    AudioClip clip = view.crossfadeAt(e.getX(), e.getY());

                                    if (clip != null && listener != null) {
                                        String clipId = clip.title;
                                        AudioTimelineEditorActivity activity =
                                                (AudioTimelineEditorActivity) ((EditorController) listener).target;
                                        activity.viewModel.selectClip(clipId);
                                        activity.showPanel(new EditorFragment(), clipId, "crossfade");
                                    } else if (controller.mode != 7) {
                                        clip = view.findClipAt(e.getX(), e.getY());
                                        // A tap on empty timeline clears any time range selection.
                                        if (clip == null && view.getRange() != null) {
                                            view.changeRange(null, true);
                                        }
                                        row = null;
                                        // The track under the tap is looked up only when no clip
                                        // was hit, so the active track changes only on taps in
                                        // empty track space.
                                        if (clip == null) {
                                            row = view.rowAt(e.getY());
                                        }
                                        if (row != null && listener != null) {
                                            String rowId = row.track.sessionId;
                                            AudioTimelineEditorActivity user =
                                                    (AudioTimelineEditorActivity) ((EditorController) listener).target;
                                            user.viewModel.setSelectedTrackName(rowId);
                                        }
                                        // With a multi-selection, a clip tap toggles that clip
                                        // through the listener and an empty tap leaves the
                                        // selection alone. Otherwise the selection is single.
                                        // Tapping the already selected clip, or empty space,
                                        // passes null and deselects, while tapping any other clip
                                        // selects it.
                                        if (!view.selectedClipIds.isEmpty()) {
                                            if (clip != null) {
                                                String clipId = clip.title;
                                                TimelineListener2 clipListener = view.listener;
                                                if (clipListener != null) {
                                                    ((EditorController) clipListener).toggleTrackSelection(clipId);
                                                }
                                            }
                                        } else view.selectClip(
                                                (clip != null && !clip.title.equals(view.selectedClipId)) ? clip.title : null);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Done-button shortcut for gesture modes 15 and 16 when no scroll was
                    // requested.
                    TimelineListener2 listener = view.listener;
                    if (listener != null) {
                        ((EditorController) listener).onDoneClicked();
                    }
                }
                return true;
            }
            case 1: {
                // Tap-to-seek on the graph view. It is ignored without a listener or while
                // `seekLocked` is set, but the tap is still consumed.
                EditorGraphView view = ((EditorGraphView) target);
                EditorListener listener = view.listener;
                if (listener != null && !view.wasFlinging) {
                    ProgressTracker viewport = view.viewport;
                    float tapX = e.getX();
                    double offset = viewport.scrollSeconds;
                    // Converts tap x to a time on the graph, then clamps it to [0, `maxTime`].
                    // With `pixelsPerUnit` 100 and offset 2.5, a tap at x=150 gives 150/100+2.5 =
                    // 4.0.
                    double timeAt = tapX / viewport.pxPerSecond + offset;
                    timeAt = Math.max(0.0, Math.min(view.totalDuration, timeAt));
                    CutterViewModel model = ((ActivityAudioEditor) listener).model;
                    // The reciprocal of the progress tracker's `pixelsPerUnit`, passed to
                    // `model.seek` along with the time.
                    double secondsPerPixel = 1.0 / model.progressTracker.pxPerSecond;
                    AudioPreviewController player = model.player;
                    if (player.active) {
                        // Seconds become microseconds so they compare with the segment bounds and
                        // player positions: 4.0 becomes 4000000.
                        long seekMicros = Math.round(timeAt * 1E06);
                        TrimPlan segment = player.clip;
                        PlaybackClock engine = player.engine;

                        if (segment != null) {
                            long end = segment.endUs;
                            long begin = segment.startUs;
                            if (engine != null) {
                                boolean seekable;
                                // The seekable rule depends on the segment. Segment type 685
                                // allows only times outside [start, end). Player mode 2 allows
                                // only [`startPosition`, `endPosition`). Anything else allows only
                                // [start, end). For example, with begin 1000000 and end 3000000, a
                                // seek to 4000000 stops playback unless the type is 685.
                                if (segment.mode == 685) {
                                    seekable = seekMicros < begin || seekMicros >= end;
                                } else if (player.mode == 2) {
                                    seekable =
                                            seekMicros >= player.startPosition
                                                    && seekMicros < player.endPosition;
                                } else {
                                    seekable = seekMicros >= begin && seekMicros < end;
                                }
                                // `pendingState` is reset to 0 before seeking. A time outside the
                                // allowed range stops the player instead, and with no segment or
                                // engine nothing happens.
                                if (seekable) {
                                    player.pendingState = 0;
                                    engine.seekTo(seekMicros, true);
                                } else {
                                    player.stop();
                                }
                            }
                        }
                    } else {
                        // When the preview player is not active, the seek goes through the model
                        // instead.
                        model.setSelection(timeAt, secondsPerPixel);
                    }
                }
                // consume
                return true;
            }
            case 4: {
                // On the video timeline, a tap near the start of a main-track clip (track type 0)
                // opens the transition panel for that clip. Any other tap selects the clip under
                // it or clears the selection.
                TimelineView view = ((TimelineGestureController) target).timeline;
                float tapX = e.getX();
                RowState row = view.findRowAt(e.getY());
                Clip boundaryClip = null;
                if (row != null && row.track.retryCount == 0) {
                    float tolerance = view.metrics.dp(20.0F);
                    ArrayList clips = view.getClipsAfterFirst();
                    int size = clips.size();
                    for (int i = 0; i < size; i++) {
                        Clip candidate = (Clip) clips.get(i);
                        // The clip start is multiplied by 1000 to match the time unit `timeToX`
                        // takes. The first clip in list order whose start is within 20dp of the
                        // tap wins.
                        if (Math.abs(tapX - view.viewport.usToX(candidate.beginMs * 1000L)) <= tolerance) {
                            boundaryClip = candidate;
                            break;
                        }
                    }
                }
                TimelineListener listener = view.listener;
                if (boundaryClip != null && listener != null) {
                    String clipId = boundaryClip.id;
                    ((EditorActivity) ((EditorBridge) listener).target).showTransitionPicker(clipId);
                } else {
                    Clip clicked = view.findClipAt(e.getX(), e.getY());
                    // A tap on empty space passes null, which clears the selection.
                    view.applySelectedAsset(clicked != null ? clicked.id : null);
                }
                return true;
            }
        }

        return super.onSingleTapUp(e);
    }

    /**
     * By the detector's convention, `distanceX` and `distanceY` are the previous position minus
     * the current one. They are therefore positive when the finger moves left or up.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.mode) {
            case 1: {
                EditorGraphView view = ((EditorGraphView) target);
                ProgressTracker viewport = view.viewport;
                double offset = viewport.scrollSeconds;
                // Moves the graph's offset by the drag converted to units. With 100 pixels per
                // unit, dragging 50px left adds 0.5. The view is told to redraw only when
                // `setOffset` reports a change.
                if (viewport.scrollTo(distanceX / viewport.pxPerSecond + offset)) {
                    view.notifyChanged();
                }
                return true;
            }
            case 2:
                ((GestureCropImageView) target).postTranslate(-distanceX, -distanceY);
                return true;
            case 6: {
                BaseMediaView view = ((BaseMediaView) target);
                // Applies the finger's movement to the live matrix on each event, so the
                // translation adds up over the drag. `savedMatrix` was captured in `onDown`.
                view.matrix.postTranslate(distanceX * -1.0F, -1.0F * distanceY);
                return true;
            }
            case 4: {
                TimelineGestureController controller = ((TimelineGestureController) target);
                TimelineState scale = controller.timelineState;
                TimelineView view = controller.timeline;
                int gestureMode = controller.dragMode;

                // Gesture modes 5 and 6, set by a long press on a clip, take no action here but
                // are still consumed. Modes 3 and 4 drag a trim edge, and all other modes scroll.
                if (gestureMode != 5 && gestureMode != 6) {
                    if (gestureMode != 3 && gestureMode != 4) {
                        // A `scrollAxis` of 1 means undecided. The first scroll event of a gesture
                        // locks it to vertical (3) only when rows can scroll and vertical travel
                        // is more than 1.2 times horizontal travel; otherwise it locks to
                        // horizontal (2). For example, dx 10 with dy 15 gives vertical, and dx 10
                        // with dy 11 gives horizontal. A null `e1` always gives horizontal.
                        if (controller.scrollState == 1) {
                            int axis = 2;
                            if (e1 != null && view.getMaxRowScroll() != 0) {
                                float deltaX = Math.abs(e2.getX() - e1.getX());
                                float deltaY = Math.abs(e2.getY() - e1.getY());
                                if (deltaY > deltaX * 1.2F) {
                                    axis = 3;
                                }
                            }
                            controller.scrollState = axis;
                            if (axis == 3) {
                                // Vertical scrolling turns off auto-scroll and records the
                                // starting row scroll. Since the current y plus `distanceY` equals
                                // the previous event's y, that previous y is saved as the start
                                // point.
                                scale.touching = true;
                                controller.rowScrollStart = view.getRowScroll();
                                controller.scrollStartY = e2.getY() + distanceY;
                            }
                        }
                        if (controller.scrollState == 3) {
                            // Row scroll follows the finger from the recorded start: dragging up
                            // 30px raises the row scroll by 30.
                            view.setRowScroll(Math.round(controller.rowScrollStart + controller.scrollStartY - e2.getY()));
                        } else {
                            // Horizontal scrolling moves `scrollX`, clamps it to the duration, and
                            // derives the playhead from it. With `scrollX` 250 and 100 pixels per
                            // second, that is 2.5 s, or 2500000. The seek is then reported with
                            // false.
                            scale.scrollPx += (double) distanceX;
                            scale.clampToDuration(view.getDurationUs());
                            long time = scale.playheadUs = Math.round(scale.scrollPx / scale.pixelsPerSecond * 1E06);
                            TimelineListener listener = view.listener;

                            if (listener != null) {
                                listener.seekTo(time, false);
                            }
                            view.invalidate();
                        }
                    } else {
                        // Gesture mode 3 drags the start edge and mode 4 the end edge. The tracked
                        // pointer is looked up by id, and the event is skipped when that pointer
                        // is no longer present.
                        int pointerIndex = e2.findPointerIndex(controller.activePointer);
                        if (pointerIndex >= 0) {
                            float currentX = e2.getX(pointerIndex);
                            String clipId = view.selectedAssetId;
                            Project project = view.project;
                            Clip clip = clipId != null && project != null ? project.findAsset(clipId) : null;

                            if (clip != null) {
                                boolean isStartEdge = controller.dragMode == 3;
                                long startMicros = isStartEdge ? controller.trimStartMs : controller.trimEndMs;
                                // The new edge time is the drag distance converted to time, plus
                                // the edge value saved when the drag began. With a 50px drag at
                                // 100 pixels per second, that adds 500 to the saved value.
                                long fromMs =
                                        Math.round((currentX - controller.downX) / scale.pixelsPerSecond * 1000.0)
                                                + startMicros;
                                // The snap range is 10dp expressed in the same time unit. At
                                // density 2 and 100 pixels per second it is 20/100*1000 = 200. The
                                // playhead, divided by 1000, is the extra snap anchor.
                                long threshold =
                                        Math.round(controller.layoutMetrics.density * 10.0F / scale.pixelsPerSecond * 1000.0);
                                long[] anchors = new long[] {scale.playheadUs / 1000L};
                                long result = ChannelUtils.snap(fromMs, threshold, anchors, project, clip, 0L);

                                // Haptic feedback fires only when snapping moved the value and the
                                // snap target differs from the last one. Holding on one snap point
                                // does not repeat the vibration.
                                if (result != fromMs && result != controller.lastSnapTime) {
                                    controller.lastSnapTime = result;
                                    view.performHapticFeedback(4);
                                }
                                // Listeners and redraws run only when the snapped time actually
                                // changes. `dragChanged` records that the trim moved during this
                                // gesture.
                                if (result != controller.trimValueMs) {
                                    controller.trimValueMs = result;
                                    controller.trimMoved = true;
                                    TimelineListener listener = view.listener;

                                    if (listener != null) {
                                        String editedId = clip.id;
                                        listener.trimClip(editedId, isStartEdge, result, false);
                                    }
                                    view.invalidate();
                                }
                            }
                        }
                    }
                }
                return true;
            }
            // Audio timeline scrolling runs only in gesture mode 2. Here `clipEdgeMode` plays the
            // axis role: 1 is undecided, 2 horizontal and 3 vertical, decided by the same 1.2
            // rule.
            case 5: {
                AudioTimelineTouchController controller = (AudioTimelineTouchController) target;
                PlaybackPacer scale = controller.viewport;
                AudioTimelineView view = controller.view;
                if (controller.mode == 2) {
                    if (controller.gestureState == 1) {
                        int axis = 2;
                        if (e1 != null && view.maxRowScroll() != 0) {
                            float deltaX = Math.abs(e2.getX() - e1.getX());
                            if (Math.abs(e2.getY() - e1.getY()) > deltaX * 1.2F) {
                                axis = 3;
                            }
                        }
                        controller.gestureState = axis;
                        if (axis == 3) {
                            scale.userScrolling = true;
                            controller.rowScrollStart = view.getRowScroll();
                            controller.scrollStartY = e2.getY() + distanceY;
                        }
                    }
                    if (controller.gestureState == 3) {
                        view.setRowScroll(Math.round(controller.rowScrollStart + controller.scrollStartY - e2.getY()));
                    } else {
                        scale.scrollX += (double) distanceX;
                        scale.clampScroll(view.maxClipEndUs());
                        // Unlike mode 4, the playhead time comes from `scrollTime()` and is not
                        // computed inline.
                        scale.playheadUs = scale.scrollUs();
                        TimelineListener2 listener = view.listener;
                        if (listener != null) {
                            long time = scale.playheadUs;
                            ((EditorController) listener).onTimelineScroll(time, false);
                        }
                        view.invalidate();
                    }
                }
                return true;
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * Velocities are in pixels per second and are negated, because the content scrolls opposite to
     * the finger. Each timeline mode flings along the axis its scroll locked, and returns false
     * when no fling was started.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.mode) {
            case 5: {
                AudioTimelineTouchController controller = (AudioTimelineTouchController) target;
                OverScroller scroller = controller.scroller;
                AudioTimelineView view = controller.view;

                if (controller.mode == 2) {
                    // A vertical fling starts at the current row scroll and is bounded to [0,
                    // `maxRowScroll`]. `trackLayerLimit` is set to 3 here and to 2 for a
                    // horizontal fling.
                    if (controller.gestureState == 3) {
                        controller.scrollerMode = 3;
                        scroller.fling(
                                0,
                                view.getRowScroll(),
                                0,
                                (int) -velocityY,
                                0,
                                0,
                                0,
                                view.maxRowScroll());
                    } else {
                        controller.scrollerMode = 2;
                        PlaybackPacer scale = controller.viewport;
                        // A horizontal fling starts at 0 and is measured relative to `scrollX`,
                        // which is saved in `dbFloor`. Its bounds [-`dbFloor`, `contentWidth` -
                        // `dbFloor`] keep `dbFloor` plus the fling inside [0, `contentWidth`]. For
                        // example, `scrollX` 300 with content width 1000 gives [-300, 700]. The
                        // ±1e9 caps keep the int casts in range.
                        controller.scrollStartX = scale.scrollX;
                        double contentWidth = view.maxClipEndUs() / 1E06 * scale.pixelsPerSecond;
                        scroller.fling(
                                0,
                                0,
                                (int) -velocityX,
                                0,
                                (int) Math.max(-1E09, -controller.scrollStartX),
                                (int) Math.min(1E09, Math.ceil(contentWidth - controller.scrollStartX)),
                                0,
                                0);
                    }
                    // Requests a redraw on the next animation frame after starting either fling.
                    view.postInvalidateOnAnimation();
                    return true;
                }
                return false;
            }
            case 1: {
                EditorGraphView view = ((EditorGraphView) target);
                // While `flingLocked` is set, the fling is refused and reported as unhandled.
                if (!view.multiTouch) {
                    OverScroller scroller = view.scroller;
                    ProgressTracker viewport = view.viewport;
                    // The graph flings in pixel space. It starts at offset times `pixelsPerUnit`,
                    // and the maximum is the scrollable units times `pixelsPerUnit`, never below
                    // 0. With duration 60, width 1000 and 100 pixels per unit, 10 units are
                    // visible, so the maximum is 50*100 = 5000.
                    int startX = (int) Math.round(viewport.scrollSeconds * viewport.pxPerSecond);
                    int velocity = Math.round(-velocityX);
                    scroller.fling(
                            startX,
                            0,
                            velocity,
                            0,
                            0,
                            (int) Math.round(
                                    Math.max(0.0, viewport.duration - viewport.widthPx / viewport.pxPerSecond)
                                            * viewport.pxPerSecond),
                            0,
                            0);
                    // The runnable is removed before posting, so only one copy is queued however
                    // many flings arrive.
                    Runnable tracker = view.scrollTask;
                    view.removeCallbacks(tracker);
                    view.postOnAnimation(tracker);
                    return true;
                }
                return false;
            }
            case 6: {
                // The media view consumes flings without moving anything.
                return true;
            }
            case 4: {
                TimelineGestureController controller = ((TimelineGestureController) target);
                OverScroller scroller = controller.scroller;
                TimelineView view = controller.timeline;

                // Only gesture mode 2 flings. Dragging, trimming and other modes return false.
                if (controller.dragMode == 2) {
                    if (controller.scrollState == 3) {
                        controller.scrollMode = 3;
                        scroller.fling(
                                0,
                                view.getRowScroll(),
                                0,
                                (int) -velocityY,
                                0,
                                0,
                                0,
                                view.getMaxRowScroll());
                    } else {
                        // Unlike mode 5, this fling starts at the absolute `scrollX` with bounds
                        // [0, content width].
                        controller.scrollMode = 2;
                        TimelineState scale = controller.timelineState;
                        // Content width in pixels is the duration in seconds times pixels per
                        // second. For 12000000 at 50 pixels per second that is 600.
                        int maxScroll = (int) Math.ceil(view.getDurationUs() / 1E06 * scale.pixelsPerSecond);
                        scroller.fling(
                                (int) scale.scrollPx,
                                0,
                                (int) -velocityX,
                                0,
                                0,
                                maxScroll,
                                0,
                                0);
                    }
                    view.postInvalidateOnAnimation();
                    return true;
                }
                return false;
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * Long press starts clip drags on the video timeline, removes speed curve points, and starts
     * point selection, marquee, range or clip drags on the audio timeline.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        switch (this.mode) {
            case 4: {
                TimelineGestureController controller = ((TimelineGestureController) target);
                TimelineState state = controller.timelineState;
                TimelineView view = controller.timeline;
                Project project = view.project;
                // A clip drag starts only from an idle gesture with the axis still undecided, with
                // no multi-touch and no pinch in progress.
                if (controller.dragMode == 2
                        && project != null
                        && controller.scrollState == 1
                        && !controller.scaling
                        && !controller.scaleDetector.isInProgress()) {
                    RowState row = view.findRowAt(e.getY());
                    Clip clicked = view.findClipAt(e.getX(), e.getY());
                    if (row != null && clicked != null) {
                        // A clip on a track other than type 0 enters gesture mode 6. A main-track
                        // clip enters mode 5, which needs at least two main clips; otherwise the
                        // method returns before changing any state.
                        if (row.track.retryCount != 0) {
                            controller.dragMode = 6;
                        } else {
                            if (project.getFirstTrack().clips.size() < 2) return;
                            controller.dragMode = 5;
                            // Reordering also records the clip's current x and its index in the
                            // main track.
                            controller.dragX = state.usToX(clicked.beginMs * 1000L);
                            controller.dropIndex = project.getFirstTrack().clips.indexOf(clicked);
                        }
                        // `dragOffsetX` keeps the finger's distance from the clip's left edge, so
                        // the clip does not jump under the finger when the drag starts.
                        controller.clip = clicked;
                        controller.slideOrigin = clicked.beginMs;
                        controller.dragOffsetX = e.getX() - state.usToX(clicked.beginMs * 1000L);

                        view.applySelectedAsset(clicked.id);
                        view.performHapticFeedback(0);
                        view.invalidate();
                    }
                }
                return;
            }
            case 3: {
                SpeedCurveView view = ((SpeedCurveView) target);
                // Long-pressing a curve point removes it. `withPointRemoved` may return null, in
                // which case nothing changes and there is no haptic feedback.
                SpeedCurve curve = null;
                int index = view.findPointNear(e.getX(), e.getY());
                SpeedCurve current = view.curve;
                if (current != null && index >= 0) {
                    curve = current.withoutPoint(index);
                }
                if (curve != null) {
                    view.performHapticFeedback(0);
                    // Pressed and selected indices are cleared before the new curve is applied,
                    // since the old indices may no longer match its points.
                    view.activeIndex = -1;
                    view.highlightIndex = -1;
                    view.commitCurve(curve);
                }
                return;
            }
            case 5: {
                AudioTimelineTouchController controller = (AudioTimelineTouchController) target;
                PlaybackPacer scale = controller.viewport;
                AudioTimelineView view = controller.view;

                // A long press on an envelope point (gesture mode 17) with no drag selects that
                // point, notifies the listener, and resets the pressed state and `gestureMode` to
                // 1 before returning.
                if (controller.mode == 17 && !controller.moved) {
                    String fadeId = controller.pointClipId;
                    if (fadeId != null) {
                        TimelineListener2 listener = view.listener;
                        view.setPendingClip(fadeId, controller.pointType, controller.pointIndex);
                        view.performHapticFeedback(0);
                        if (listener != null) {
                            String clipId = controller.pointClipId;
                            FxParam curve = controller.pointType;
                            int index = controller.pointIndex;
                            ((EditorController) listener).showLanePointDialog(clipId, curve, index);
                        }
                        controller.pointClipId = null;
                        controller.pointIndex = -1;
                        controller.mode = 1;
                        return;
                    }
                }

                // Also allows a long press on a clip in multi-select mode or gesture mode 7,
                // provided no drag is underway.
                boolean canAdd =
                        (controller.isMultiSelectMode() || controller.mode == 7)
                                && !controller.moved
                                && view.findClipAt(e.getX(), e.getY()) != null;
                AudioProject project = view.project;

                // The rest needs an idle or qualifying mode, a project, an undecided axis
                // (`clipEdgeMode` 1), `scrollable` unset and no pinch in progress.
                if ((controller.mode == 2 || canAdd)
                        && project != null
                        && controller.gestureState == 1
                        && !controller.autoScrolling
                        && !controller.scaleDetector.isInProgress()) {
                    // A long press on a track header opens the track menu. It gives haptic
                    // feedback only when a listener exists.
                    TrackLane header = view.laneAt(e.getX(), e.getY());

                    if (header != null) {
                        TimelineListener2 listener = view.listener;
                        if (listener != null) {
                            view.performHapticFeedback(0);
                            String rowId = header.track.sessionId;
                            ((EditorController) listener).showTrackMenu(rowId);
                        }
                    } else {
                        TrackLane row = view.rowAt(e.getY());
                        AudioClip clip = view.findClipAt(e.getX(), e.getY());
                        // A long press on empty track space outside the marker lane starts a
                        // marquee (gesture mode 18). It records the start time, clamped to at
                        // least 0, sets both start and end tracks to the pressed track, and clears
                        // earlier marquee ids. The first selection update runs right away, and the
                        // pointer id is kept for later moves.
                        if (clip == null && row != null && !view.isInMarkerStrip(e.getY())) {
                            float clickX = e.getX();
                            float clickY = e.getY();
                            controller.mode = 18;
                            controller.marqueeStartTime = Math.max(0L, scale.toTimeUs(clickX));
                            controller.marqueeEndTrack = controller.marqueeStartTrack = view.rows.indexOf(row);
                            controller.marqueeSelection.clear();
                            controller.marqueeMoved = false;
                            controller.updateMarqueeSelection(clickX, clickY);
                            controller.activePointerId = e.getPointerId(0);
                            view.performHapticFeedback(0);
                        } else {
                            // A long press on the ruler with no clip under it starts a range
                            // selection (gesture mode 14) from a grid-snapped start. The old range
                            // is cleared before the first update, and the method returns early.
                            if (clip == null && !view.isInMarkerStrip(e.getY())) {
                                float clickX = e.getX();
                                if (view.isInRuler(e.getY())) {
                                    controller.mode = 14;
                                    controller.rangeStart = controller.snapToGrid(Math.max(0L, scale.toTimeUs(clickX)));
                                    controller.rangeAtDown = null;
                                    controller.updateTimeRangeSelection(clickX);
                                    controller.activePointerId = e.getPointerId(0);
                                    view.performHapticFeedback(0);
                                    return;
                                }
                            }
                            if (row != null && clip != null) {
                                // A long press on an active clip selects it only when there is no
                                // multi-selection, then reports the long press on its track to the
                                // editor.
                                if (view.isClipLocked(clip)) {
                                    TimelineListener2 listener = view.listener;
                                    if (view.selectedClipIds.isEmpty()) {
                                        view.selectClip(clip.title);
                                    }
                                    view.performHapticFeedback(0);
                                    if (listener != null) {
                                        String rowId = row.track.sessionId;
                                        AudioTimelineEditorActivity user =
                                                (AudioTimelineEditorActivity) ((EditorController) listener).target;
                                        user.viewModel.postError(rowId);
                                    }
                                } else if (!view.selectedClipIds.isEmpty()) {
                                    if (!view.selectedClipIds.contains(clip.title)) {
                                        String clipId = clip.title;
                                        TimelineListener2 listener = view.listener;
                                        if (listener != null) {
                                            ((EditorController) listener).toggleTrackSelection(clipId);
                                        }
                                    }
                                    // clip selected for mass moving
                                    controller.startClipDrag(9, clip, row, e);

                                    // track information for mass move
                                    controller.moveDeltaUs = 0L;
                                    // Resets the move deltas and seeds the bounds from the pressed
                                    // clip. `maxLeftDelta` starts at its start, and `maxTrackUp`
                                    // and `maxTrackDown` start at its track index.
                                    controller.moveRowDelta = 0;
                                    ArrayList rows = view.rows;
                                    int selectedTrackIndex = rows.indexOf(row);
                                    controller.anchorTrackIndex = selectedTrackIndex;
                                    controller.maxLeftDelta = clip.timelineStart;
                                    controller.maxTrackUp = selectedTrackIndex;
                                    controller.maxTrackDown = selectedTrackIndex;

                                    // Works on a copy of the selection with the pressed clip
                                    // added, so the pressed clip is included in the bounds in
                                    // every case.
                                    HashSet<String> selectedIds = new HashSet<>(view.selectedClipIds);
                                    selectedIds.add(clip.title);

                                    // Scans every lane for selected clips. It keeps the smallest
                                    // clip start, the highest lane index in `maxTrackDown` and the
                                    // lowest in `maxTrackUp`. With selected clips starting at 3000
                                    // on lane 1 and 1200 on lane 3, and a pressed clip at 2000 on
                                    // lane 2, the result is 1200, up 1, down 3.
                                    for (Object laneObject : rows) {
                                        TrackLane lane = (TrackLane) laneObject;
                                        // `indexOf` gives the first equal lane, so the indices are
                                        // correct as long as each lane appears once in the list.
                                        int laneIndex = rows.indexOf(lane);

                                        for (Object clipObject : lane.track.items) {
                                            AudioClip selectedClip = (AudioClip) clipObject;

                                            if (!selectedIds.contains(selectedClip.title)) {
                                                continue;
                                            }

                                            controller.maxLeftDelta =
                                                    Math.min(
                                                            controller.maxLeftDelta, selectedClip.timelineStart);
                                            controller.maxTrackDown =
                                                    Math.max(controller.maxTrackDown, laneIndex);
                                            controller.maxTrackUp =
                                                    Math.min(controller.maxTrackUp, laneIndex);
                                        }
                                    }
                                } else {
                                    // Otherwise a single-clip drag (kind 8) starts, the pending
                                    // track is cleared and the pressed clip becomes the only
                                    // selection.
                                    controller.startClipDrag(8, clip, row, e);
                                    controller.dragTargetTrackId = null;
                                    view.selectClip(clip.title);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
        super.onLongPress(e);
    }

    /**
     * The detector returns this value from `onTouchEvent` for the down event. Returning true lets
     * a forwarding view claim the gesture and keep receiving its moves and taps.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        switch (this.mode) {
            case 1:
            case 3:
            case 4:
            case 5:
                return true;
            case 6: {
                BaseMediaView view = ((BaseMediaView) target);
                // The media view saves its matrix and the down point at the start of each gesture.
                view.savedMatrix.set(view.matrix);
                view.downPoint.set(e.getX(), e.getY());
                return true;
            }
        }
        return super.onDown(e);
    }

    /**
     * Fires only once no second tap followed within the double-tap window. It toggles the playback
     * controls when `controlsMode` is 0 and no other gesture is active. The countdown is reset
     * before the controls are shown.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        switch (this.mode) {
            case 0: {
                ActivityVideoPlayback view = ((ActivityVideoPlayback) target);
                if (view.touchMode == 0 && !view.isMultiTouch) {
                    if (!view.areControlsVisible) {
                        view.controlsTimeout = 0;
                        view.showControls(0);
                    } else {
                        view.hideControls(true);
                    }
                }

                // Returns the default result even after toggling, so the tap is reported as not
                // consumed.
                return super.onSingleTapConfirmed(e);
            }
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        switch (this.mode) {
            case 0: {
                ActivityVideoPlayback view = ((ActivityVideoPlayback) target);
                Handler handler = view.uiHandler;
                DisplayMetrics display = new DisplayMetrics();
                view.getWindowManager().getDefaultDisplay().getMetrics(display);

                // Splits the screen width into sevenths using the raw x, which is also saved. The
                // right 2/7 seeks forward, the left 3/7 seeks back, and the middle toggles
                // play/pause. At width 1080 the split points are 771 and 462 with integer
                // division, so x=800 seeks forward, x=300 seeks back and x=600 toggles.
                int tapX = (int) (view.lastTapX = e.getRawX());
                int screenWidth = display.widthPixels;
                if (tapX > screenWidth * 5 / 7) {
                    view.skipTenSeconds(true);
                } else if (tapX < screenWidth * 3 / 7) {
                    view.skipTenSeconds(false);
                } else {
                    try {
                        // The icon reflects the state before the toggle. If reading it throws, the
                        // exception is printed and the previous `isPlaying` value is used.
                        view.isPlaying = view.videoView.isPlaying();
                        if (view.isPlaying)
                            view.overlayIcon.setImageResource(2131231149);
                        else view.overlayIcon.setImageResource(2131231150);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    // Playback is toggled only when a media player exists, but the icon is shown
                    // either way.
                    if (view.videoView.getmMediaPlayer() != null) {
                        if (view.isPlaying) view.onSessionStart();
                        else view.onSessionStop();
                    }
                    ViewUtils.setVisibility(view.overlayIcon, 0);

                    // Any queued message 64 is removed first, so only one is pending, due 300 ms
                    // after the latest double tap.
                    handler.removeMessages(64);
                    handler.sendMessageDelayed(handler.obtainMessage(64), 300L);
                }
                return true;
            }
            case 2: {
                GestureCropImageView view = ((GestureCropImageView) target);

                // The double-tap zoom target is capped at the view's maximum scale. The view zooms
                // from its current scale to the target in 200 ms, anchored at the tap point.
                // Afterwards `break` leads to the default result.
                float targetScale = view.getDoubleTapTargetScale();
                float x = e.getX();
                float y = e.getY();
                if (targetScale > view.getMaxScale()) {
                    targetScale = view.getMaxScale();
                }
                view.zoomImageToPosition(targetScale, x, y, 200L);
                break;
            }
            case 3: {
                SpeedCurveView view = ((SpeedCurveView) target);
                SpeedCurve curve = view.curve;

                // a double tap away from existing points adds a new point
                if (curve != null && view.findPointNear(e.getX(), e.getY()) < 0) {
                    // The new point goes at the curve position under the tap. A null result leaves
                    // the curve unchanged with no feedback.
                    SpeedCurve updated = curve.withPoint(view.xToFraction(e.getX()));
                    if (updated != null) {
                        double[] positions = updated.positions;
                        view.performHapticFeedback(1);
                        // Selects the point closest to the tap position, which picks out the point
                        // just added. Ties keep the earlier index. For positions [0, 0.3, 0.5, 1]
                        // and a tap at 0.48, index 2 is selected.
                        double x1 = view.xToFraction(e.getX());
                        int closest = 0;
                        for (int i = 1; i < positions.length; i++) {
                            if (Math.abs(positions[i] - x1) < Math.abs(positions[closest] - x1)) {
                                closest = i;
                            }
                        }
                        view.highlightIndex = closest;
                        view.commitCurve(updated);
                    }
                }
                // Double taps on the speed curve are always consumed, even when no point was
                // added.
                return true;
            }
        }
        // Modes without a case get the detector's default double-tap result.
        return super.onDoubleTap(e);
    }
}
