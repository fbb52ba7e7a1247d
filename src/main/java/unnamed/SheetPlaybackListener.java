package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import editorkit.audioeditor.export.PostSaveBottomSheet;
import editorkit.audioeditor.export.SeekListener;

/**
 * The multitrack editor's post-save sheet listener: the bars view's seeks move the sheet's player
 * once it is prepared, and a loss of audio focus pauses the preview.
 */
public final class SheetPlaybackListener implements SeekListener, AudioManager.OnAudioFocusChangeListener {
    public final PostSaveBottomSheet sheet;

    public SheetPlaybackListener(PostSaveBottomSheet sheet) {
        this.sheet = sheet;
    }

    /** Seeks to the fraction (0..1) of the saved file. */
    public void onSeek(float fraction) {
        MediaPlayer player = sheet.mediaPlayer;
        if (player != null && sheet.playing) {
            player.seekTo((int) (player.getDuration() * fraction));
            PostSaveBottomSheet.BarsView view = sheet.barsView;
            if (view != null) view.setProgress(fraction);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange >= 0) return;
        MediaPlayer player = sheet.mediaPlayer;
        if (player != null && sheet.playing && player.isPlaying()) {
            player.pause();
            sheet.updatePlayIcon(false);
        }
    }
}
