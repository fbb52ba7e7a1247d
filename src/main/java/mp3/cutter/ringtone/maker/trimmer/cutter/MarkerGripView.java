/*
 * Draggable handle for the start or end marker of an editor selection, driven through the
 * AudioMarkerController that listener must hold. Touch down records the raw x and the marker time
 * on the controller. Each move converts the pixel distance to seconds and updates the selection,
 * pushing one undo step per drag. On release the marker can snap to a quieter point within 150 ms,
 * and then the editor is refreshed and scrolled. D-pad left and right nudge the marker in growing
 * steps, and keyboard focus scrolls the view to it.
 */
package mp3.cutter.ringtone.maker.trimmer.cutter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.admob.ads.editor.PeakPyramid;

import unnamed.ViewportScroller;
import unnamed.AudioMarkerController;
import unnamed.PeakSearch;
import unnamed.LevelHistory;
import unnamed.AudioDecoder;
import unnamed.EditorHost2;
import unnamed.ProgressTracker;
import unnamed.GripListener;

public class MarkerGripView extends AppCompatImageView {

    public GripListener listener;
    /**
     * Cached for converting dp sizes to pixels.
     */
    public final float density;
    /**
     * Key-downs since the last key-up; it drives nudge acceleration.
     */
    public int pressCount;

    public MarkerGripView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setFocusable(true);
        pressCount = 0;
        listener = null;
        density = getResources().getDisplayMetrics().density;
        setScaleType(ImageView.ScaleType.FIT_XY);
        // Slightly translucent at rest; ACTION_DOWN makes it fully opaque until release.
        setImageAlpha(235);
    }

    // Grip geometry in pixels, anchored at the half-width.
    public int getGripHeightPx() {
        // 40 dp, the same height onMeasure reports.
        return (int) (40f * density);
    }

    public int getAnchorOffsetPx() {
        // Half of the 93 dp width: at density 2 that is 93 px of a 186 px grip.
        return (int) (31 * 3f * density / 2);
    }

    public void setListener(GripListener listener) { this.listener = listener; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 93 dp by 40 dp, whatever the measure specs say: 186 x 80 px at density 2.
        int width  = (int) (31 * 3f * density);
        int height = (int) (40 * density);
        setMeasuredDimension(width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                requestFocus();
                setImageAlpha(255);
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                float rawX = e.getRawX();
                AudioMarkerController controller = (AudioMarkerController) listener;
                // Only a ready editor claims the grip. Otherwise the event is still consumed but
                // activeGrip stays unset, so later moves are ignored.
                if (controller.owner.isEditable()) {
                    controller.activeGrip = this;
                    controller.dragging = false;
                    controller.touchStartX = rawX;
                    controller.touchStartPosition = controller.markerPosition(this);
                    return true;
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float rawX = e.getRawX();
                AudioMarkerController controller = (AudioMarkerController) listener;
                EditorHost2 host = controller.activityRef;
                ViewportScroller scroller = controller.selection;
                if (this != controller.activeGrip) {
                    return true;
                }
                ProgressTracker tracker = controller.owner.progressTracker;
                // Measured from the drag's start rather than step by step, so rounding does not
                // add up: 200 px right at 100 px/s is 2 s past the start time.
                double position = (rawX - controller.touchStartX) / tracker.pxPerSecond + controller.touchStartPosition;
                // Only the first move of a drag pushes undo, so undo reverts the whole drag at
                // once.
                if (!controller.dragging) {
                    controller.dragging = true;
                    scroller.pushHistory();
                    ((ActivityAudioEditor) host.owner).invalidateOptionsMenu();
                }
                // The start grip changes only the start; any other grip changes only the end.
                if (this == controller.startMarker) {
                    scroller.setClamped(position, scroller.state.rightLevel);
                } else {
                    scroller.setClamped(scroller.state.leftLevel, position);
                }
                ((ActivityAudioEditor) host.owner).onSelectionChanged(1);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                setImageAlpha(235);
                AudioMarkerController controller = (AudioMarkerController) listener;
                EditorHost2 host = controller.activityRef;
                if (this == controller.activeGrip) {
                    controller.activeGrip = null;
                    // A tap without movement does no snapping and sends no release notice.
                    if (controller.dragging) {
                        if (controller.owner.exportOptions.normalize) {
                            ViewportScroller scroller = controller.selection;
                            LevelHistory selection = scroller.state;
                            double start = selection.leftLevel;
                            double end = selection.rightLevel;
                            double position = this == controller.startMarker ? start : end;
                            EditorGraphView graphView = controller.graphView;
                            double snapped = position;
                            if (graphView.waveform != null) {
                                // Look for a quieter point within 150 ms of the marker, in microseconds.
                                long positionUs = Math.round(position * 1E06);
                                AudioDecoder decoder = graphView.waveform;
                                long radiusUs = Math.round(150000.0);
                                PeakPyramid peaks = decoder.peaks;
                                long durationUs = decoder.durationUs();
                                // The search window is clamped to 0 through durationUs.
                                long from = Math.max(0L, positionUs - radiusUs);
                                long to = Math.min(durationUs, positionUs + radiusUs);
                                long candidateUs = PeakSearch.findQuietPoint(decoder.peaks, positionUs, from, to);
                                if (candidateUs != positionUs) {
                                    double sampleRate = peaks.sampleRate();
                                    // Converts microseconds to a sample index: 1.5 s at 44100 Hz
                                    // is sample 66150.
                                    long sample = (long) (candidateUs * sampleRate / 1E06);
                                    float[] span = new float[3];
                                    // sampleRate/200 samples is 5 ms on each side, or 220 samples
                                    // at 44100 Hz.
                                    long halfWindow = (long) (sampleRate / 200.0);
                                    long first = sample - halfWindow;
                                    long last = sample + halfWindow;
                                    // Keep the candidate only if the level around it stays at or below 0.02.
                                    if (decoder.peaks.span(0, 0, first, last, span)) {
                                        double level = span[2];
                                        // Only channels 0 and 1 are checked, and the larger value
                                        // decides.
                                        if (peaks.channels() > 1 && decoder.peaks.span(0, 1, first, last, span)) {
                                            level = Math.max(level, span[2]);
                                        }
                                        if (!(level <= 0.02)) {
                                            candidateUs = positionUs;
                                        }
                                    } else {
                                        // If no span is available, the marker stays where it was
                                        // dropped.
                                        candidateUs = positionUs;
                                    }
                                }
                                if (candidateUs != positionUs) {
                                    snapped = candidateUs / 1E06;
                                }
                            }
                            if (snapped != position) {
                                if (this == controller.startMarker) {
                                    // Snapping never moves the start past the end, or the end
                                    // before the start.
                                    scroller.setClamped(Math.min(snapped, end), end);
                                } else {
                                    scroller.setClamped(start, Math.max(snapped, start));
                                }
                                // A confirming haptic plays only when the marker actually moved.
                                performHapticFeedback(Build.VERSION.SDK_INT >= 30
                                        ? HapticFeedbackConstants.CONFIRM
                                        : HapticFeedbackConstants.LONG_PRESS);
                            }
                        }
                        ActivityAudioEditor activity = (ActivityAudioEditor) host.owner;
                        // The UI refreshes, the view scrolls to the marker's final time, and the
                        // owner then learns which marker was released.
                        activity.onSelectionChanged(1);
                        controller.graphView.scrollToTime(controller.markerPosition(this));
                        boolean isStart = this == controller.startMarker;
                        ((ActivityAudioEditor) host.owner).announceSelection(isStart);
                        return true;
                    }
                }
                return true;
            }
        }
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Accelerate the nudge with each repeated press.
        pressCount++;
        // With integer division, press 1 gives sqrt(1)=1 px, press 6 gives sqrt(4)=2 px and press
        // 16 gives sqrt(9)=3 px.
        int d = (int) Math.sqrt(pressCount / 2 + 1);

        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                AudioMarkerController controller = (AudioMarkerController) listener;
                // pixelsPerSecond turns the pixel step into seconds at the current zoom.
                controller.dragMarker(this, -((float) d / controller.owner.progressTracker.pxPerSecond));
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                AudioMarkerController controller = (AudioMarkerController) listener;
                controller.dragMarker(this, ((float) d / controller.owner.progressTracker.pxPerSecond));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key-up restarts the acceleration.
        pressCount = 0;
        if (listener != null) {
            AudioMarkerController controller = (AudioMarkerController) listener;
            if (controller.started) {
                controller.started = false;
                EditorHost2 host = controller.activityRef;
                // The release is reported as the start marker when the start grip holds focus.
                boolean hasFocus = controller.startMarker.hasFocus();
                ActivityAudioEditor activity = (ActivityAudioEditor) host.owner;
                activity.announceSelection(hasFocus);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean gained, int direction, Rect previouslyFocusedRect) {
        if (gained && listener != null) {
            AudioMarkerController controller = (AudioMarkerController) listener;
            // Scrolls only when focus came from keys, not touch; touch drags scroll on release
            // instead.
            if (!isInTouchMode()) {
                controller.graphView.scrollToTime(controller.markerPosition(this));
            }
        }
        super.onFocusChanged(gained, direction, previouslyFocusedRect);
    }
}
