/*
 * Turns tap, double-tap, fling and scroll gestures into actions on one of several targets; the
 * kind number decides how the stored target is cast and which overrides act. Kind 0 drives the
 * video player: a double tap on the right or left part of the screen shows a skip overlay, the
 * middle toggles playback, and a confirmed single tap shows or hides the controls. Kind 1 turns a
 * fling on the audio editor's graph into scroll state. Kind 2 completes swipe flings in a
 * drag-sort list. Kind 3 zooms and pans a crop image view. Kinds without a branch fall back to the
 * default listener result.
 */
package app.callbacks;

import android.graphics.Matrix;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yalantis.ucrop.view.GestureCropImageView;

import app.media.util.AppUtils;
import dragsort.SwipeState;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.EditorGraphView;
import mp3.cutter.ringtone.maker.trimmer.extras.drag.DragSortListView;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;
import zoom.ZoomRunnable;

public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    /**
     * Typed as Object because each kind stores a different class; the cast in each branch must
     * match the kind.
     */
    public final Object target;

    public GestureHandler(Object activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent rawEvent) {
        switch (this.kind) {
            case 0:
                MotionEvent event = rawEvent;

                ActivityVideoPlayback playback = (ActivityVideoPlayback) this.target;

                Handler controller = playback.uiHandler;

                boolean nightMode = ActivityVideoPlayback.nightMode;
                // Get display dimensions
                DisplayMetrics metrics = new DisplayMetrics();
                playback.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                playback.lastTouchX = (event.getRawX());
                int touchX = (int) playback.lastTouchX;

                // The width is split into sevenths using integer math. Touches beyond 5/7 of the
                // width call showSkipOverlay with true, touches below 3/7 call it with false, and
                // the band in between toggles play. On a 1080-pixel-wide display the thresholds
                // are 771 and 462.
                if (touchX > metrics.widthPixels * 5 / 7) {
                    ActivityVideoPlayback.showSkipOverlay(playback, true);
                } else if (touchX < metrics.widthPixels * 3 / 7) {
                    ActivityVideoPlayback.showSkipOverlay(playback, false);
                } else {
                    try {
                        // isPlaying is refreshed from the view before the icon is chosen, so the
                        // icon reflects the state read before the toggle below runs; an exception
                        // here is printed and the toggle still proceeds.
                        playback.isPlaying = playback.videoView.isPlaying();
                        if (playback.isPlaying) {
                            playback.infoPlayIcon.setImageResource(R.drawable.icon_pause);
                        } else {
                            playback.infoPlayIcon.setImageResource(R.drawable.icon_play);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    // Without a MediaPlayer the toggle is skipped, but the icon is still shown and
                    // scheduled to hide.
                    if (playback.videoView.mediaPlayer != null) {
                        if (playback.isPlaying) {
                            playback.onPlaybackChanged();
                        } else {
                            playback.onSessionReleased();
                        }
                    }
                    AppUtils.applyVisibility(playback.infoPlayIcon, 0);
                    // Removing any queued message 64 first restarts the 300 ms timer, so quick
                    // repeated double taps keep the icon visible. PlaybackMessageHandler's kind-1
                    // branch fades the icons out when message 64 arrives.
                    controller.removeMessages(64);
                    controller.sendMessageDelayed(controller.obtainMessage(64), 300L);
                }
                return true;
            case 3:
                MotionEvent event2 = rawEvent;

                GestureCropImageView imageView = (GestureCropImageView) target;
                Matrix currMatrix = imageView.o;
                // calculate the new scale value using the target scale
                float matrixScale = imageView.b(currMatrix);
                // The new value is b(o) multiplied by (G / H) raised to the power 1 / S, then
                // capped at G. For example, with G = 8, H = 1 and S = 3 the factor is 2, so a
                // current value of 1.5 becomes 3.
                float maxMinRatio = imageView.G / imageView.H;

                float invSteps = 1.0F / imageView.S;
                float powVal = (float) Math.pow((double) maxMinRatio, (double) invSteps) * matrixScale;
                if (powVal > imageView.G) {
                    powVal = imageView.G;
                }

                // The zoom runnable is given the start value, the change (new minus start) and the
                // tap position as its pivot.
                float x = event2.getX();
                float y = event2.getY();
                float currScale = imageView.b(currMatrix);
                // update the new scale value at zoom runnable and set the runnable to the view, which in turn will execute it.
                imageView.F = new ZoomRunnable(imageView, currScale, powVal - currScale, x, y);
                imageView.post(imageView.F);
                // call the super.onDoubleTap(MotionEvent) to proceed the action by the superclass.
                return super.onDoubleTap(event2);
            default:
                return super.onDoubleTap(rawEvent);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.kind) {
            case 1:
                EditorGraphView self = (EditorGraphView) target;
                ActivityAudioEditor activityAudioEditor = self.editor;

                // A fling ends manual scrolling. The scroll target is reset to the current offset,
                // and the negated horizontal velocity is stored, so a leftward fling of -1200 px/s
                // gives a flingVelocity of 1200. updateMarkers then runs with this state in place.
                activityAudioEditor.userScrolling = false;
                activityAudioEditor.scrollTarget = activityAudioEditor.scrollOffset;
                activityAudioEditor.flingVelocity = (int) -velocityX;

                activityAudioEditor.updateMarkers();
                return true;

            case 2:
            SwipeState state = (SwipeState) target;
            DragSortListView dslv = state.dragListView;
            // Only an active swipe on a row that allows swiping is considered. A fling faster than
            // 500 px/s in either direction starts the list's fling, unless the row has already
            // moved at least a fifth of the list width against that direction. For a 1000-pixel
            // list, a rightward fling is ignored once the offset is -200 or lower.
            if (state.canSwipe && state.swiping) {
                int w = dslv.getWidth();
                int minWidth = w / 5;
                if (velocityX > 500) {
                    if (state.offset > -minWidth) {
                        dslv.flingPending = true;
                        dslv.startFling(true, velocityX);
                    }
                } else if (velocityX < -500 && state.offset < minWidth) {
                    dslv.flingPending = true;
                    dslv.startFling(true, velocityX);
                }
                // swiping is cleared whether or not a fling started, and false is returned, so the
                // fling is not reported as consumed.
                state.swiping = false;
            }

            return false;
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (this.kind) {
            case 3:
                GestureCropImageView self = (GestureCropImageView) target;
                // GestureDetector reports scroll distance as the previous position minus the
                // current one, so both values are negated before being passed to e.
                self.e(-distanceX, -distanceY);
                return true;

            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent rawEvent) {
        switch (this.kind) {
            case 0:
                ActivityVideoPlayback playback = (ActivityVideoPlayback) target;
                // Taps toggle the controls only in gestureMode 0 and when touches are not ignored;
                // showing them resets hideDelayMs to 0 first. The default result is returned
                // whether or not anything changed.
                if (playback.gestureMode == 0) {
                    if (!playback.ignoreTouch) {
                        if (!playback.controlsVisible) {
                            playback.hideDelayMs = 0;
                            playback.showControls(0);
                        } else {
                            playback.hideControls(true);
                        }
                    }
                }

                return super.onSingleTapConfirmed(rawEvent);
            default:
                return super.onSingleTapConfirmed(rawEvent);
        }
    }
}
