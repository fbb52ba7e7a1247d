/*
 * Processes Handler messages for the video screens; the kind number chooses the target and the
 * meaning of each "what" code. Kind 0 serves the convert screen: message 2 re-posts itself every
 * 50 ms until enforceTrimRange returns -1, and message 58 syncs the play overlay icon and starts
 * or stops that loop. Kind 1 serves the playback screen: it updates progress, fades overlays,
 * restores a stored aspect ratio and refreshes controls. Kind 2 and every other kind perform a
 * deferred seek on message 34. Every branch returns true, so each message counts as consumed.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.media.util.AppUtils;
import app.util2.CommonUtils;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;
import mp3.cutter.ringtone.maker.trimmer.video.widget.ABVideoView;
import mp3.cutter.ringtone.maker.trimmer.video.widget.ABVideoView_xtract;
import render.RatioSetter;

public final class PlaybackMessageHandler implements Handler.Callback {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback because activities and views are both stored here; the cast in
     * each branch must match the kind.
     */
    public final KeyEvent.Callback target;

    public PlaybackMessageHandler(KeyEvent.Callback obj, int i) {
        this.kind = i;
        target = obj;
    }

    @Override
    public final boolean handleMessage(Message rawMessage) {
        switch (kind) {
            case 0:
                Message text = rawMessage;

                ActivityConvert room = (ActivityConvert) target;
                // Once the activity is finishing, every kind-0 message is dropped, though it is
                // still reported as handled.
                if (!room.isFinishing()) {
                    Handler handler;
                    int msgWhat;
                    switch (text.what) {
                        case 2:
                            int defaultInt = ActivityConvert.DEFAULT_INT;
                            // The loop re-posts itself only while enforceTrimRange does not return
                            // -1, so a -1 result ends the 50 ms polling until message 58 restarts
                            // it.
                            if (room.enforceTrimRange() != -1) {
                                handler = room.handler;
                                msgWhat = 2;
                                Message obtainMessage = handler.obtainMessage(msgWhat);
                                room.handler.sendMessageDelayed(obtainMessage, 50L);
                            }

                            return true;
                        case 58:
                            handler = room.handler;
                            if (!room.isFinishing() && room.videoView != null) {
                                try {
                                    // The icon follows isPlaying; if reading it throws, the
                                    // exception is printed and the loop control below still runs.
                                    if (room.videoView.isPlaying()) {
                                        room.playOverlayView.setImageResource(R.drawable.ic_pause);
                                    } else {
                                        room.playOverlayView.setImageResource(R.drawable.ic_play);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                                // Clearing queued message 2 before sending a new one means
                                // repeated 58 messages do not start parallel loops; when paused,
                                // the loop is simply cancelled.
                                if (room.videoView.isPlaying()) {
                                    handler.removeMessages(2);
                                    handler.sendEmptyMessage(2);
                                } else {
                                    msgWhat = 2;
                                    handler.removeMessages(msgWhat);
                                }
                            }
                    }
                }

                return true;
            case 1:
                ActivityVideoPlayback playback = (ActivityVideoPlayback) target;

                Handler controller = playback.uiHandler;

                // Every kind-1 message is ignored once the playback activity is finishing.
                if (!playback.isFinishing()) {

                    switch (rawMessage.what) {
                        case 1:
                            boolean nightMode = ActivityVideoPlayback.nightMode;
                            // Message 1 hides the controls. TouchHandler removes it while a finger
                            // moves over the view, which postpones the hide.
                            playback.hideControls(false);
                            break;
                        case 2:
                            int pos = 0;
                            // The seek bar's range, the time text and the duration text are
                            // refreshed only when seekInProgress is set, a player exists and
                            // playerState is nonzero. The bar's progress is left untouched while
                            // gestureMode is 3 or a drag seek is underway, so the user's thumb
                            // position is not overwritten.
                            if (playback.seekInProgress) {
                                ABVideoView videoView = playback.videoView;
                                if (videoView.mediaPlayer != null && videoView.playerState != 0) {
                                    long rawValue = playback.getCurrentSeekPosition();
                                    // intValue keeps only the low 32 bits, so positions fit up to
                                    // about 24.8 days in milliseconds.
                                    pos = Long.valueOf(rawValue).intValue();
                                    rawValue = playback.videoView.mediaPlayer.getDuration();
                                    int dur = (int) rawValue;
                                    playback.seekBar.setMax(dur);
                                    if (playback.gestureMode != 3 && !playback.gestureSeeking) {
                                        playback.seekBar.setProgress(pos);
                                    }

                                    // A negative position or duration leaves the previous text in
                                    // place instead of formatting it.
                                    if (pos >= 0) {
                                        playback.overlayTime.setText(CommonUtils.formatDuration(pos));
                                    }

                                    if (dur >= 0) {
                                        playback.trimLengthText.setText(CommonUtils.formatDuration(dur));
                                    }
                                }
                            }

                            if (playback.gestureMode != 3 && !playback.gestureSeeking) {
                                // The update loop continues only while playing and while no seek
                                // gesture is active; otherwise it stops until message 2 is sent
                                // again.
                                if (playback.isPlaying) {
                                    // next update lands on the following full second
                                    int interval = 1000;
                                    Message next = controller.obtainMessage(2);
                                    // With pos 3250 the delay is 1000 - 250 = 750 ms. pos stays 0
                                    // when the refresh above was skipped, which gives a full 1000
                                    // ms delay.
                                    long delay = (long) (interval - pos % interval);
                                    controller.sendMessageDelayed(next, delay);
                                }
                            }
                            break;
                        case 3:
                            // Message 3 fades out the first info overlay and both overlay texts,
                            // each only if it is currently visible (0). The texts are then set to
                            // 4 (INVISIBLE), and the overlay goes through applyVisibility with 4.
                            if (playback.infoOverlay != null && playback.infoOverlay.getVisibility() == 0) {
                                Animation fadeOut = AnimationUtils.loadAnimation(playback, android.R.anim.fade_out);
                                playback.infoOverlay.startAnimation(fadeOut);
                                AppUtils.applyVisibility(playback.infoOverlay, 4);
                            }

                            if (playback.overlayText.getVisibility() == 0) {
                                Animation fadeOut = AnimationUtils.loadAnimation(playback, android.R.anim.fade_out);
                                playback.overlayText.startAnimation(fadeOut);
                                playback.overlayText.setVisibility(4);
                            }

                            if (playback.overlayText2.getVisibility() == 0) {
                                Animation fadeOut = AnimationUtils.loadAnimation(playback, android.R.anim.fade_out);
                                playback.overlayText2.startAnimation(fadeOut);
                                playback.overlayText2.setVisibility(4);
                            }
                            break;
                        case 33:
                            // Message 33 does the same for the second info overlay and the percent
                            // text.
                            if (playback.infoOverlay2 != null && playback.infoOverlay2.getVisibility() == 0) {
                                Animation fadeOut = AnimationUtils.loadAnimation(playback, android.R.anim.fade_out);
                                playback.infoOverlay2.startAnimation(fadeOut);
                                AppUtils.applyVisibility(playback.infoOverlay2, 4);
                            }

                            if (playback.percentText.getVisibility() == 0) {
                                Animation fadeOut = AnimationUtils.loadAnimation(playback, android.R.anim.fade_out);
                                playback.percentText.startAnimation(fadeOut);
                                playback.percentText.setVisibility(4);
                            }
                            break;
                        case 57:
                            if (playback.isFinishing()) {
                                return true;
                            }

                            ABVideoView view = playback.videoView;
                            if (view != null && playback.localPrefs != null) {
                                // The preference key joins the current path, the literal
                                // "video_ratio" and the display rotation, so each file keeps a
                                // separate value per rotation. If getDisplayRotation returned 1,
                                // the path /a.mp4 would give the key /a.mp4video_ratio1.
                                String prefKey = playback.currentPath;
                                String suffix = "video_ratio";
                                prefKey = prefKey + suffix + ActivityVideoPlayback.getDisplayRotation();
                                // The fallback is the view's current renderMode when a render view
                                // exists and the mode is not -1, otherwise 0. A stored value takes
                                // precedence, and a value of -1 is never applied.
                                int ratio = 0;
                                if (playback.videoView.renderView != null) {
                                    int renderMode = playback.videoView.renderMode;
                                    if (renderMode != -1) {
                                        ratio = renderMode;
                                    }
                                }

                                ratio = playback.localPrefs.getInt(prefKey, ratio);
                                RatioSetter renderView = view.renderView;
                                if (renderView != null && ratio != -1) {
                                    renderView.setRatio(ratio);
                                }
                            }
                            break;
                        case 58:
                            // Message 58 only refreshes the play/pause icon.
                            ActivityVideoPlayback.updatePlayPauseIcon(playback);
                            break;
                        case 59:
                            // Message 59 refreshes the icon, re-shows the controls through
                            // showControls(0) only if they are already visible, and refreshes the
                            // icon again afterwards.
                            ActivityVideoPlayback.updatePlayPauseIcon(playback);
                            if (!playback.isFinishing() && playback.controlsVisible) {
                                ActivityVideoPlayback host = playback;
                                int hideDelay = 0;
                                host.showControls(hideDelay);
                            }
                            ActivityVideoPlayback.updatePlayPauseIcon(playback);
                            break;
                        case 64:
                            // Message 64, such as the one GestureHandler posts 300 ms after a
                            // middle double tap, fades out whichever of the forward, rewind and
                            // center play icons are visible.
                            if (playback.forwardIcon != null && playback.forwardIcon.getVisibility() == 0) {
                                Animation fadeOut = AnimationUtils.loadAnimation(playback, android.R.anim.fade_out);
                                playback.forwardIcon.startAnimation(fadeOut);
                                AppUtils.applyVisibility(playback.forwardIcon, 4);
                            }

                            if (playback.rewindIcon != null && playback.rewindIcon.getVisibility() == 0) {
                                Animation fadeOut = AnimationUtils.loadAnimation(playback, android.R.anim.fade_out);
                                playback.rewindIcon.startAnimation(fadeOut);
                                AppUtils.applyVisibility(playback.rewindIcon, 4);
                            }

                            if (playback.infoPlayIcon != null && playback.infoPlayIcon.getVisibility() == 0) {
                                Animation fadeOut = AnimationUtils.loadAnimation(playback, android.R.anim.fade_out);
                                playback.infoPlayIcon.startAnimation(fadeOut);
                                AppUtils.applyVisibility(playback.infoPlayIcon, 4);
                            }
                            break;
                        case 65:
                            // Message 65 zeroes rewindSkipMs, forwardSkipMs and seekPosition
                            // before fading whichever tap texts are visible.
                            playback.rewindSkipMs = 0;
                            playback.forwardSkipMs = 0;
                            playback.seekPosition = 0L;
                            if (playback.forwardTapText.getVisibility() == 0) {
                                Animation fadeOut = AnimationUtils.loadAnimation(playback, android.R.anim.fade_out);
                                playback.forwardTapText.startAnimation(fadeOut);
                                AppUtils.applyVisibility(playback.forwardTapText, 4);
                            }

                            if (playback.backwardTapText.getVisibility() == 0) {
                                Animation fadeOut = AnimationUtils.loadAnimation(playback, android.R.anim.fade_out);
                                playback.backwardTapText.startAnimation(fadeOut);
                                AppUtils.applyVisibility(playback.backwardTapText, 4);
                            }
                    }

                }
                return true;
            case 2:
                ABVideoView playMedia = (ABVideoView) target;

                int what2 = rawMessage.what;
                // Kind 2 acts only on message 34, and only while the view's context, which must be
                // an Activity for the cast, is not finishing. The stored pendingSeek is applied
                // only in a playback state, and seekPosition is cleared afterwards.
                if (what2 == 34 && !((Activity) playMedia.context).isFinishing()) {
                    long fromPos = playMedia.pendingSeek;

                    if (playMedia.isInPlaybackState()) {
                        playMedia.mediaPlayer.seekTo(fromPos);
                        playMedia.seekPosition = 0;
                    }
                }

                return true;
            default:
                ABVideoView_xtract playMedia1 = (ABVideoView_xtract) target;

                // Any other kind seeks to position 0 under the same conditions, checking
                // hostActivity instead of the view's context.
                if (rawMessage.what == 34 && !((Activity) playMedia1.hostActivity).isFinishing()
                        && playMedia1.isInPlaybackState()) {
                    playMedia1.mediaPlayer.seekTo(0L);
                }

                return true;
        }

    }


}
