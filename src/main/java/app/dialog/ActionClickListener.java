/*
 * Handles a dialog click whose action depends on kind; target is cast to the type that kind needs.
 * Kind 0 opens a video in a video app or the browser, then cancels the dialog. Kind 1 finishes the
 * activity that hosts a video view. The default kind stops a merge fragment's command service when
 * one is present.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.admob.ads.CmdService;

import app.merge.dialog.MergeButtonListener;
import mp3.cutter.ringtone.maker.trimmer.FileOperation.Acitivity.SAFPermissionActivity;
import mp3.cutter.ringtone.maker.trimmer.video.widget.ABVideoView_xtract;
import mp3.cutter.ringtone.maker.trimmer.video.widget.VideoErrorListener;
import mp3.cutter.ringtone.maker.trimmer.video.widget.VideoFinishListener;

public final class ActionClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   public ActionClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
      case 0: {
         Context context = (SAFPermissionActivity) this.target;
         int requestCode = SAFPermissionActivity.REQUEST_CODE;
         // Prefer the YouTube app, fall back to the browser
         Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:7hYf954AycA"));
         Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=7hYf954AycA"));

         try {
            // ActivityNotFoundException means no installed app handles the app URI, so the web URI
            // is tried next. If nothing handles that either, the second startActivity throws out
            // of onClick.
            context.startActivity(appIntent);
         } catch (ActivityNotFoundException e) {
            context.startActivity(webIntent);
         }

         dialog.cancel();
         return;
      }
      case 1: {
         Activity activity = ((VideoFinishListener) this.target).videoView.hostActivity;
         // hostActivity may be null, and then the click does nothing.
         if (activity != null) {
            activity.finish();
         }
         return;
      }
      case 2: {
         ABVideoView_xtract videoView = ((VideoErrorListener) this.target).videoView;
         int[] aspectRatios = ABVideoView_xtract.ASPECT_RATIOS;
         videoView.getClass();
         return;
      }
      default: {
         CmdService cmdService = ((MergeButtonListener) this.target).mergeFragment.cmdService;
         // This only stops the service; the dialog is not dismissed here.
         if (cmdService != null) {
            cmdService.stop();
         }
         return;
      }
      }
   }
}
