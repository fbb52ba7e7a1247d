/*
 * Finishes the permission activity whenever its dialog is cancelled, for example with the back key
 * or a touch outside it, so cancelling acts as leaving the screen.
 */
package app.dialog;

import android.content.DialogInterface;

import mp3.cutter.ringtone.maker.trimmer.FileOperation.Acitivity.SAFPermissionActivity;

public final class CancelFinishListener implements DialogInterface.OnCancelListener {
   public final SAFPermissionActivity activity;

   public CancelFinishListener(SAFPermissionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.activity.finish();
   }
}
