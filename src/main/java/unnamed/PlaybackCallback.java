package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.admob.ads.cutter.WaveformBarsLoader;

import mp3.cutter.ringtone.maker.trimmer.cutter.CutterPostSaveBottomSheet;
import mp3.cutter.ringtone.maker.trimmer.cutter.SeekListener;

/**
 * The cutter post-save sheet's listener: waveform bars go into its bars view, the bars view's
 * seeks reach the sheet through it, and a loss of audio focus pauses the preview.
 */
public final class PlaybackCallback implements WaveformBarsLoader.Listener, SeekListener, AudioManager.OnAudioFocusChangeListener {
    public final CutterPostSaveBottomSheet sheet;

    public PlaybackCallback(CutterPostSaveBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onWaveformReady(String filePath, byte[] bars) {
        CutterPostSaveBottomSheet.BarsView view = sheet.waveformView;
        if (view != null && bars != null) view.setBars(bars);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange >= 0) return;
        MediaPlayer player = sheet.previewPlayer;
        if (player != null && sheet.previewReady && player.isPlaying()) {
            player.pause();
            sheet.setPlayIcon(false);
        }
    }
}
