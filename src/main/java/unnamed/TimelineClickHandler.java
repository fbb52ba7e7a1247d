/*
 * One click listener serves several timeline editor buttons, and the type byte picked at
 * construction selects the action. Type 0 animates the waveform view to the selection window and
 * type 1 scrolls to the selection. Type 2 toggles playback of the current clip, type 3 snaps the
 * picked start time to a nearby peak, and type 4 or any other value zooms in or out. Every branch
 * reads and writes state on the shared TimelineEditor and returns nothing.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import com.admob.ads.editor.PeakPyramid;

import editorkit.audioeditor.AudioTimelineEditorActivity;

public final class TimelineClickHandler implements View.OnClickListener {
    public final TimelineEditor editor;
    /**
     * Selects the branch in onClick; any value other than 0 to 4 falls to the zoom-out branch.
     */
    public final byte type;

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        int noFeedback = 0;
        TimelineEditor editor = this.editor;
        switch (type) {
            case 0: {
                WaveformTimelineView slider = editor.rangeSlider;
                // selectionWindow returns {start, end} while animateTo takes a start and a length,
                // so {2000, 5000} animates from 2000 over 3000.
                long[] range = ChannelUtils.selectionWindow(slider.startMarkerMs, slider.endMarkerMs, slider.totalDurationMs);
                long start = range[0];
                slider.animateViewportTo(start, range[1] - start);
                return;
            }
            case 1:
                // Ignore clicks that come too soon after the last interaction
                if (SystemClock.uptimeMillis() - editor.lastWindowAnchor >= 600L) {
                    editor.updateWindowRangeIfNeeded();
                }
                return;
            case 2:
                // A null playing value counts as stopped, so the click starts playback of the
                // current clip's range.
                if (Boolean.TRUE.equals(editor.viewModel.playbackController.playing.getValue())) {
                    editor.viewModel.stopPlayback();
                } else {
                    AudioClip clip = editor.getCurrentClip();
                    if (clip != null) {
                        editor.viewModel.playRange(clip.timelineStart, clip.getEndTime());
                    }
                }
                return;
            case 3: {
                AudioClip clip = editor.getCurrentClip();
                TimelineHost host;
                if (editor.getActivity() instanceof TimelineHost) {
                    host = (TimelineHost) editor.getActivity();
                } else {
                    host = null;
                }
                // Nothing happens unless there is a current clip, the host activity is a
                // TimelineHost and the project is loaded.
                if (clip != null && host != null) {
                    AudioProject project = editor.viewModel.activeDraft;
                    if (project != null) {
                        long position = ChannelUtils.toClipTime(clip, editor.pickedStart);
                        long[] bounds = ChannelUtils.searchBounds(project, clip, editor.pickedStart);
                        // The search window is 300000 on each side of the position, clamped to the
                        // bounds: position 1000000 with bounds {800000, 2000000} gives 800000 to
                        // 1300000.
                        long from = Math.max(bounds[0], position - 300000L);
                        long to = Math.min(bounds[1], 300000L + position);
                        PeakPyramid.Reader reader = ((AudioTimelineEditorActivity) host).peakCache.getReader(clip);
                        long peak;
                        if (reader != null) {
                            peak = PeakSearch.findQuietPoint(reader.pyramid(), position, from, to);
                        } else {
                            peak = -1L;
                        }
                        // A negative peak means there was no reader or no peak was found. A peak
                        // equal to the position would not move the time. Each case shows its own
                        // message.
                        if (peak < 0L) {
                            editor.showError(editor.getString(Checks.isClipPending(editor, clip) ? 2131886227 : 2131886448), false);
                        } else if (peak == position) {
                            editor.showError(editor.getString(2131886226), false);
                        } else {
                            // Once the new time is applied, the range view is refreshed and the
                            // duration for the picked start is announced.
                            editor.applyPickedTime(peak, editor.pickedStart);
                            editor.resetButton.performHapticFeedback(Build.VERSION.SDK_INT >= 30 ? 16 : noFeedback);
                            editor.updateWindowRangeIfNeeded();
                            editor.announceDuration(editor.pickedStart);
                        }
                    }
                }
                return;
            }
            case 4:
                editor.rangeSlider.zoomBy(2.0);
                return;
            default:
                editor.rangeSlider.zoomBy(0.5);
                return;
        }
    }

    public TimelineClickHandler(TimelineEditor editor, byte type) {
        this.type = type;
        this.editor = editor;
    }
}
