/*
 * Runs one of two deferred actions on ActivityConvert, picked by kind, and does nothing once the
 * activity is finishing. Each action sits in its own try/catch, so a failure is printed and not
 * passed up to the thread that runs it.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.widget.TextView;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class ActivityDelayedAction implements Runnable {
   public final byte kind;
   public final ActivityConvert activity;

   public ActivityDelayedAction(ActivityConvert activity, byte kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         // Skipping a finishing activity avoids a fragment transaction on an activity that is
         // going away.
         if(!this.activity.isFinishing()) {
            try {
               FragmentManager fragmentHost = this.activity.getSupportFragmentManager();
               // The operation code picks the audio or the video result fragment; both use the tag
               // "playlistfrag".
               if(this.activity.operation == 680) {
                  FragmentUtils.showFragment(fragmentHost, new TrimmedAudioFragment(), "playlistfrag");
               } else {
                  FragmentUtils.showFragment(fragmentHost, new TrimmedVideoFragment(), "playlistfrag");
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         break;
      // Every kind other than 0 logs the "filedel" event, then resets the convert button's label
      // if that button exists.
      default:
         if(!this.activity.isFinishing()) {
            try {
               Analytics.getInstance().logEvent("filedel");
               TextView textView = this.activity.convertButton;
               if(textView != null) {
                  textView.setText(this.activity.getString(2131887487));
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

   }
}
