package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.admob.ads.media.player.abMediaPlayer;
import com.admob.ads.media.player.intrfce.IntrfceMediaPlayer;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

/**
 * Main-thread messages: kind 0 for MediaVideoView, where 34 ends the re-render that follows a
 * change of render mode once its seek has been sent; kind 1 for the converter's preview; kind 2
 * for the video player screen.
 */
public final class MessageCallback implements Handler.Callback {
    public final Object target;
    public final byte kind;

    public MessageCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (kind == 0 && msg.what == 34) {
            MediaVideoView view = (MediaVideoView) target;
            view.needsRerender = false;
            view.pendingSeekPosition = 0;
            return true;
        }
        if (kind == 1) {
            ActivityConvert a = (ActivityConvert) target;
            if (a.isFinishing() || a.playerView == null) {
                return true;
            }
            // 2 keeps the preview inside the selection every 50 ms until it stops there; 58 shows
            // the play state on the play button and starts or ends that run.
            if (msg.what == 2 && a.clampPreviewToSelection() != -1) {
                a.handler.sendEmptyMessageDelayed(2, 50);
            } else if (msg.what == 58) {
                boolean playing = a.playerView.isPlaying();
                a.playButton.setImageResource(playing ? 2131231149 : 2131231150);
                a.handler.removeMessages(2);
                if (playing) {
                    a.handler.sendEmptyMessage(2);
                }
            }
            return true;
        }
        if (kind == 2) {
            return handlePlayerMessage((ActivityVideoPlayback) target, msg.what);
        }
        return false;
    }

    /**
     * The video player's timed UI work: 1 hides the controls, 2 refreshes the position while they
     * show, 3 hides the info overlay, 33 the volume and brightness feedback, 56 restores the audio
     * track chosen for the file, 57 the aspect ratio saved for the file at this rotation, 58 and 59
     * publish the play state, 64 hides the skip arrows and 65
     * the skip hints, ending the skip run.
     */
    private static boolean handlePlayerMessage(ActivityVideoPlayback a, int what) {
        switch (what) {
            case 1:
                a.hideControls(false);
                return true;
            case 2: {
                long position = a.getCurrentPlaybackPosition();
                IntrfceMediaPlayer player = a.videoView != null ? a.videoView.getmMediaPlayer() : null;
                long duration = player != null ? player.getDuration() : 0L;
                if (duration > 0) {
                    a.seekBar.setMax((int) duration);
                    a.seekBar.setProgress((int) position);
                    ViewUtils.setVisibility(a.durationText, View.VISIBLE);
                    if (a.durationText != null) {
                        a.durationText.setText(TextUtils2.formatTime(duration));
                    }
                }
                if (a.positionText != null) {
                    a.positionText.setText(TextUtils2.formatTime(position));
                }
                if (a.areControlsVisible && a.videoView != null && a.videoView.isPlaying()) {
                    a.uiHandler.removeMessages(2);
                    a.uiHandler.sendEmptyMessageDelayed(2, 1000 - position % 1000);
                }
                return true;
            }
            case 3:
                ViewUtils.setVisibility(a.infoOverlay, View.GONE);
                ViewUtils.setVisibility(a.primaryInfoText, View.GONE);
                ViewUtils.setVisibility(a.secondaryInfoText, View.GONE);
                return true;
            case 33:
                ViewUtils.setVisibility(a.statusView, View.INVISIBLE);
                ViewUtils.setVisibility(a.feedbackIcon, View.GONE);
                return true;
            case 56: {
                abMediaPlayer player = a.videoView != null ? FileUtils2.asMediaPlayer(a.videoView.mediaPlayer) : null;
                int track = a.localPrefs != null ? a.localPrefs.getInt(a.currentPath + "audio_track", -1) : -1;
                if (player != null && track >= 0) {
                    try {
                        player.selectTrack(track);
                    } catch (Exception ignored) {
                    }
                }
                return true;
            }
            case 57:
                if (a.videoView != null && a.localPrefs != null) {
                    a.videoView.setAspectRatio(a.localPrefs.getInt(a.currentPath + "video_ratio"
                            + ActivityVideoPlayback.getDisplayRotation(), a.videoView.getAspectRatio()));
                }
                return true;
            case 58:
            case 59:
                a.updateMediaSessionState();
                return true;
            case 64:
                ViewUtils.setVisibility(a.forwardIcon, View.GONE);
                ViewUtils.setVisibility(a.rewindIcon, View.GONE);
                return true;
            case 65:
                ViewUtils.setVisibility(a.forwardHintText, View.GONE);
                ViewUtils.setVisibility(a.rewindHintText, View.GONE);
                a.forwardSkipTotal = 0;
                a.rewindSkipTotal = 0;
                return true;
            default:
                return false;
        }
    }
}
