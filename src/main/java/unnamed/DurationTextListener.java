/*
 * A MediaPlayer prepared callback that marks the post-save sheet as playing. It formats the clip's
 * duration and shows a title built from the file name and that duration in the given label.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.TextView;

import editorkit.audioeditor.export.PostSaveBottomSheet;

import java.util.concurrent.ExecutorService;

public final class DurationTextListener implements MediaPlayer.OnPreparedListener {
    public final PostSaveBottomSheet sheet;
    public final long durationMillis;
    public final TextView label;
    public final String timeFormat;

    public DurationTextListener(PostSaveBottomSheet sheet, long durationMillis, TextView label, String timeFormat) {
        this.sheet = sheet;
        this.durationMillis = durationMillis;
        this.label = label;
        this.timeFormat = timeFormat;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        PostSaveBottomSheet s = this.sheet;
        ExecutorService ex = PostSaveBottomSheet.backgroundExecutor;
        s.playing = true;
        // A non-negative durationMillis is converted to whole seconds, so 90500 gives 90. A
        // negative value falls back to player.getDuration().
        String duration = Checks.formatDuration(
                durationMillis >= 0 ? durationMillis / 1000
                                   : player.getDuration());
        // The label is updated only while the sheet is still attached, because preparation can
        // finish after the sheet is gone.
        if (s.isAdded()) {
            String title = s.buildTitle(s.audioFile.getName(), duration, timeFormat);
            label.setText(title);
        }
    }
}
