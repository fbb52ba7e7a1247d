/*
 * Receives percent progress from the command service and wraps it in a kind 0 ProgressTask. The
 * task is posted with runOnUiThread, because the callback may arrive off the main thread and the
 * button label must be changed on it.
 */
package app.callbacks;

import com.admob.ads.cmd.CmdService;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class ConvertProgressListener implements CmdService.EventListener {
   public final ActivityConvert activity;

   public ConvertProgressListener(ActivityConvert activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgress(int percent) {
      ProgressTask task = new ProgressTask(this, percent, 0);
      this.activity.runOnUiThread(task);
   }
}
