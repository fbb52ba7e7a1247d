package unnamed;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.admob.ads.media.player.abMediaPlayer;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityVideoPlayback;

/**
 * Kind 0: the picked row of the video player's audio-track dialog becomes the selected track and
 * is remembered for the file; playback resumes if the dialog paused it.
 */
public final class TrackSelectListener implements DialogInterface.OnClickListener {
    public final ActivityVideoPlayback activity;
    public final byte kind;

    public TrackSelectListener(ActivityVideoPlayback activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ListView list = ((AlertDialog) dialog).getListView();
        TrackEntry entry = (TrackEntry) list.getAdapter().getItem(which);
        abMediaPlayer player = activity.videoView != null ? FileUtils2.asMediaPlayer(activity.videoView.mediaPlayer) : null;
        if (player != null) {
            player.selectTrack(entry.trackIndex);
            activity.saveAudioTrack(entry.trackIndex);
        }
        dialog.dismiss();
        if (activity.wasPlayingBeforeSeek) {
            activity.onSessionStop();
        }
    }
}
