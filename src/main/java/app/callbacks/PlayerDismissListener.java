/*
 * Calls the video player's onSessionStop when the dialog it is attached to is dismissed, but only
 * if wasPlayingBeforeSeek is set; otherwise dismissal leaves playback alone.
 */
package app.callbacks;

import android.content.DialogInterface;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityVideoPlayback playback;
    public PlayerDismissListener(ActivityVideoPlayback activity) {
        playback = activity;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (playback.wasPlayingBeforeSeek)
            playback.onSessionStop();
    }
}
