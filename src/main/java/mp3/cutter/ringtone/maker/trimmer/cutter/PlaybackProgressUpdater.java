/*
 * Polls the preview player about every 100 ms and pushes its played fraction into the sheet's
 * waveform view. It re-posts itself only while the player exists, is ready, is playing and the
 * view is present, so the loop ends once playback stops and must be posted again to restart.
 */
package mp3.cutter.ringtone.maker.trimmer.cutter;

import android.media.MediaPlayer;

public final class PlaybackProgressUpdater implements Runnable {
   public final CutterPostSaveBottomSheet sheet;

   public PlaybackProgressUpdater(CutterPostSaveBottomSheet sheet) {
      this.sheet = sheet;
   }

   @Override
   public final void run() {
      CutterPostSaveBottomSheet sheet = this.sheet;
      MediaPlayer player = sheet.previewPlayer;
      if (player != null && sheet.previewReady && player.isPlaying() && sheet.waveformView != null) {
         int duration = sheet.previewPlayer.getDuration();
         float progress = 0.0F;
         // A zero or negative duration leaves progress at 0 rather than dividing by it.
         if (duration > 0) {
            progress = (float)sheet.previewPlayer.getCurrentPosition() / (float)duration;
         }

         sheet.waveformView.setProgress(progress);
         sheet.handler.postDelayed(this, 100L);
      }

   }
}
