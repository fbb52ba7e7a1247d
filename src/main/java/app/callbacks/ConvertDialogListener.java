/*
 * Handles a dialog button on the conversion screen, with the action set by kind. Kinds 0 and 2
 * dismiss the dialog and finish the activity. Kind 1 and every other kind stop the activity's
 * command service when one exists, without dismissing the dialog here.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.admob.ads.cmd.CmdService;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class ConvertDialogListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final ActivityConvert activity;

   public ConvertDialogListener(ActivityConvert activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
      case 0:
         dialog.dismiss();
         this.activity.finish();
         return;
      case 1: {
         CmdService cmdService = this.activity.cmdService;
         // The service field may be null, and then the click does nothing.
         if (cmdService != null) {
            cmdService.stop();
         }
         return;
      }
      case 2:
         dialog.dismiss();
         this.activity.finish();
         return;
      default: {
         CmdService cmdService = this.activity.cmdService;
         if (cmdService != null) {
            cmdService.stop();
         }
         return;
      }
      }
   }
}
