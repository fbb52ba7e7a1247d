/*
 * Resets a post-save player sheet when its MediaPlayer finishes: the sheet's controller, if any,
 * is told to abandon, the play icon returns to its not-playing state, and the bar view's progress
 * goes back to 0. One class serves two sheet types chosen by mode, and the owner must be the
 * matching type or the cast throws ClassCastException.
 */
package unnamed;

import android.media.MediaPlayer;

import editorkit.audioeditor.export.PostSaveBottomSheet;

import java.util.concurrent.ExecutorService;

import mp3.cutter.ringtone.maker.trimmer.cutter.CutterPostSaveBottomSheet;

public final class PlaybackCompletionListener
    implements MediaPlayer.OnCompletionListener {
    /**
     * 0 means the owner is a CutterPostSaveBottomSheet; any other value means a
     * PostSaveBottomSheet.
     */
    public final byte mode;
   public final Object owner;

   public PlaybackCompletionListener(Object owner, byte mode) {
    this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onCompletion(MediaPlayer mediaPlayer) {
      switch (mode) {
         default: {
            PostSaveBottomSheet postSaveBottomSheet = (PostSaveBottomSheet)owner;
            ExecutorService executor = PostSaveBottomSheet.backgroundExecutor;
            PlayerController focus = postSaveBottomSheet.audioFocus;
            // A null controller or bar view is skipped, but the icon is updated in both branches.
            if (focus != null) {
                focus.abandon();
            }
            postSaveBottomSheet.updatePlayIcon(false);
            PostSaveBottomSheet.BarsView barsView = postSaveBottomSheet.barsView;
            if (barsView != null) {
                barsView.setProgress(0.0f);
            }
            break;
         }
         case 0: {
            CutterPostSaveBottomSheet cutterPostSaveBottomSheet = (CutterPostSaveBottomSheet)owner;
            PlayerController focus = cutterPostSaveBottomSheet.waveformLoader;
            if (focus != null) {
                focus.abandon();
            }
            cutterPostSaveBottomSheet.setPlayIcon(false);
            CutterPostSaveBottomSheet.BarsView barsView = cutterPostSaveBottomSheet.waveformView;
            if (barsView != null) {
                barsView.setProgress(0.0f);
            }
         }
      }
   }
}
