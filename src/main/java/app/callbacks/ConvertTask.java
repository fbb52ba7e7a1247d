/*
 * Runs one of two follow-up UI steps for the conversion screen, chosen by kind. Kind 0 shows a
 * result dialog fragment: the video-cut result when operationMode is 680, and the playlist
 * fragment otherwise. Any other kind logs a filedel analytics event and resets the extract button
 * to the plain save label. Both paths do nothing once the activity is finishing, and they print
 * and swallow any exception.
 */
package app.callbacks;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.analytics.Analytics;
import app.playlist.PlaylistFragment;
import app.ui.VideoCutResultFragment;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class ConvertTask implements Runnable {
   public final int kind;
   public final ActivityConvert convert;

   public ConvertTask(ActivityConvert convert, int kind) {
      this.kind = kind;
      this.convert = convert;
   }

   @Override
   public final void run() {
      switch (this.kind) {
      case 0: {
         ActivityConvert convert = this.convert;
         if (!convert.isFinishing()) {
            try {
               FragmentManager fragmentManager = convert.getSupportFragmentManager();
               if (convert.operationMode == 680) {
                  // Both fragments are shown under the same tag, playlistfrag, so either one can
                  // be found by it.
                  new VideoCutResultFragment().show(fragmentManager, "playlistfrag");
               } else {
                  new PlaylistFragment().show(fragmentManager, "playlistfrag");
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         return;
      }
      default: {
         ActivityConvert convert = this.convert;
         if (!convert.isFinishing()) {
            try {
               Analytics.getInstance().logEvent("filedel");
               TextView extractButton = convert.extractButton;
               if (extractButton != null) {
                  extractButton.setText(convert.getString(R.string.save));
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         return;
      }
      }
   }
}
