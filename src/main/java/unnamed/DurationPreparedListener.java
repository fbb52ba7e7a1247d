/*
 * When the media player finishes preparing, marks the sheet's preview as ready and, if the sheet's
 * v() check passes, fills the duration view with text built from the audio file name, the
 * formatted duration and the stored title.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.TextView;

import mp3.cutter.ringtone.maker.trimmer.cutter.CutterPostSaveBottomSheet;

// Listener for MediaPlayer preparation -> updates duration text
public final class DurationPreparedListener implements MediaPlayer.OnPreparedListener {

    public final CutterPostSaveBottomSheet sheet;

    public final TextView durationView;

    public final String title;

    public DurationPreparedListener(CutterPostSaveBottomSheet sheet2, TextView textView, String str) {
        this.sheet = sheet2;
        this.durationView = textView;
        this.title = str;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The flag is set before the v() check, so it is recorded even when the text is left
        // unchanged.
        this.sheet.previewReady = true;
        String formatDuration = ImageUtils.formatDuration(mediaPlayer.getDuration());
        if (this.sheet.isAdded()) {
            this.durationView.setText(this.sheet.formatString(new Object[]{this.sheet.audioFile.getName(), formatDuration, this.title}, 2131887123));
        }
    }
}
