/*
 * Connects the preview seek bar to the playback screen. Starting a drag sets gestureSeeking, calls
 * showControls(-1) and records the current position. Moving the thumb shows the target time and
 * its offset from that start. Releasing it seeks to the chosen point and calls showControls(0).
 * The seeking field ensures the preview frame is made visible only once per drag and hidden at its
 * end. None of the three callbacks react while gestureMode is 3.
 */
package app.callbacks;

import android.os.SystemClock;

import com.github.rubensousa.previewseekbar.PreviewSeekBar;

import app.util2.CommonUtils;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;
import mp3.cutter.ringtone.maker.trimmer.video.widget.ABVideoView;
import seek.SeekListener;

public final class SeekBarListener implements SeekListener {
    public final ActivityVideoPlayback playback;
    /**
     * Guards against showing the preview frame again if a start event repeats before the matching
     * stop.
     */
    public boolean seeking;

    public SeekBarListener(ActivityVideoPlayback activity) {
        this.playback = activity;
        this.seeking = false;
    }

    @Override
    public final void onProgressChanged(int rawPos, boolean fromUser) {
        ABVideoView videoView = playback.videoView;
        if (videoView.mediaPlayer != null) {
            playback.seekBar.getMax();
            videoView.mediaPlayer.getDuration();

            if (playback.gestureMode != 3 && !playback.isFinishing()) {
                // Only user drags during a seek gesture update the labels. For a start at 60000 ms
                // and a drag to 75000 ms, deltaMs is 15000 and the bracket gets a + prefix;
                // negative deltas get no prefix here.
                if (fromUser && playback.gestureSeeking) {
                    if (videoView.mediaPlayer != null) {
                        long currentTime = rawPos;
                        long deltaMs = currentTime - playback.pendingSeekPos;
                        String timeLabel = CommonUtils.formatDuration(currentTime) + " ";
                        String diffLabel = "[" + (deltaMs >= 0L ? "+" : "") + CommonUtils.formatDuration(deltaMs) + "]";
                        playback.showTwoLineOverlay(timeLabel, diffLabel);
                        playback.prevSeekText.setText(timeLabel + diffLabel);
                        return;
                    }

                }
            }
        }
    }

    @Override
    public final void onStartTrackingSeek() {
        if (playback.videoView.mediaPlayer != null && playback.gestureMode != 3) {
            playback.gestureSeeking = true;
            playback.showControls(-1);
            // The starting position is stored so that onProgressChanged can show the offset from
            // it.
            playback.pendingSeekPos = playback.videoView.mediaPlayer.getCurrentPosition();
            if (!seeking) {
                playback.previewFrame.setVisibility(0);
                seeking = true;
            }

        }
    }

    @Override
    public final void onStopTrackingSeek(PreviewSeekBar seekBar) {
        if (playback.gestureMode != 3) {
            playback.gestureSeeking = false;
            playback.hideDelayMs = 0;
            playback.showControls(0);
            long seekPos = seekBar.getProgress();
            if (playback.videoView.mediaPlayer != null) {
                long now = SystemClock.elapsedRealtime();
                // A release less than 200 ms after the previous seek is not applied, but the
                // preview frame is still hidden and seeking is reset.
                if (now - playback.lastSeekTime > 200) {
                    playback.lastSeekTime = now;

                    long duration = playback.videoView.mediaPlayer.getDuration();
                    playback.seekToPosition(seekPos, duration);
                }
            }

            playback.previewFrame.setVisibility(4);
            seeking = false;
        }
    }
}
