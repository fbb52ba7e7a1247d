/*
 * Links a preview seek bar's scrub gestures to the video playback activity. On start it marks the
 * activity as seeking, keeps the controls shown, records the player position as a reference and
 * shows the status view once per gesture. On a user-driven move while seeking, it shows the new
 * time and the signed offset from that reference. On stop it clears seeking, restores the controls
 * and seeks the player, throttled by time. Every step is skipped while touchMode is 3, and start
 * and move do nothing without a media player.
 */
package unnamed;

import android.os.SystemClock;

import com.github.rubensousa.previewseekbar.PreviewBar;
import com.github.rubensousa.previewseekbar.PreviewSeekBar;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

public final class PreviewSeekListener implements PreviewBar.OnScrubListener {
    public final ActivityVideoPlayback activity;
    /**
     * Keeps the status view from being shown again within one scrub. It is reset on stop.
     */
    public boolean statusShown;

    public PreviewSeekListener(ActivityVideoPlayback activityVideoPlayback) {
        this.activity = activityVideoPlayback;
        this.statusShown = false;
    }

    @Override
    public final void onScrubMove(PreviewBar previewBar, int i, boolean z) {
        ActivityVideoPlayback activityVideoPlayback = this.activity;
        if (activityVideoPlayback.videoView.getmMediaPlayer() == null) {
            return;
        }
        activityVideoPlayback.seekBar.getMax();
        activityVideoPlayback.videoView.getmMediaPlayer().getDuration();
        // z is the bar's from-user flag, so progress changes made by code go no further.
        if (activityVideoPlayback.touchMode == 3 || activityVideoPlayback.isFinishing() || !z || !activityVideoPlayback.isSeeking || activityVideoPlayback.videoView.getmMediaPlayer() == null) {
            return;
        }
        long position = i;
        // Offset from where the scrub began. A reference of 10000 and a position of 7000 give
        // -3000 with no plus sign; 12000 gives "+" and 2000.
        long j = position - activityVideoPlayback.lastSeekPosition;
        String l = TextUtils2.formatTime(position);
        StringBuilder sb = new StringBuilder(l.concat(" "));
        StringBuilder sb2 = new StringBuilder("[");
        sb2.append(j >= 0 ? "+" : "");
        sb2.append(TextUtils2.formatTime(j));
        sb2.append("]");
        String sb3 = sb2.toString();
        // The same text goes to the overlay message and, joined together, to resolutionText.
        activityVideoPlayback.showTimeMessage(sb.toString(), sb3);
        activityVideoPlayback.resolutionText.setText(sb.toString() + sb3);
    }

    @Override
    public final void onScrubStart(PreviewBar previewBar) {
        ActivityVideoPlayback activityVideoPlayback = this.activity;
        if (activityVideoPlayback.videoView.getmMediaPlayer() == null || activityVideoPlayback.touchMode == 3) {
            return;
        }
        activityVideoPlayback.isSeeking = true;
        activityVideoPlayback.showControls(-1);
        // Reference point for the offset shown during moves.
        activityVideoPlayback.lastSeekPosition = activityVideoPlayback.videoView.getmMediaPlayer().getCurrentPosition();
        if (this.statusShown) {
            return;
        }
        // 0 is View.VISIBLE.
        activityVideoPlayback.statusView.setVisibility(0);
        this.statusShown = true;
    }

    @Override
    public final void onScrubStop(PreviewBar previewBar) {
        PreviewSeekBar previewSeekBar = (PreviewSeekBar) previewBar;
        ActivityVideoPlayback activityVideoPlayback = this.activity;
        if (activityVideoPlayback.touchMode == 3) {
            return;
        }
        activityVideoPlayback.isSeeking = false;
        activityVideoPlayback.controlsTimeout = 0;
        activityVideoPlayback.showControls(0);
        long progress = previewSeekBar.getProgress();
        if (activityVideoPlayback.videoView.getmMediaPlayer() != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Throttle seeks to one per 200 ms
            if (elapsedRealtime - activityVideoPlayback.lastSeekUpdateTime > 200) {
                // Only a seek that passes the throttle updates the timestamp. A stop within 200 of
                // the last seek, say at 1150 after one at 1000, leaves the player where it is.
                activityVideoPlayback.lastSeekUpdateTime = elapsedRealtime;
                activityVideoPlayback.seekToPosition(progress, activityVideoPlayback.videoView.getmMediaPlayer().getDuration());
            }
        }
        // 4 is View.INVISIBLE, which hides the status view but keeps its layout space. The flag is
        // cleared so the next scrub shows the view again.
        activityVideoPlayback.statusView.setVisibility(4);
        this.statusShown = false;
    }
}
