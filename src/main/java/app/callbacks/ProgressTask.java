/*
 * Carries an owner object and one integer to the UI thread and runs the step chosen by kind,
 * casting owner to the type that kind needs. Kinds 0, 2 and the default write a percent into a
 * progress label. Kind 1 restores the waveform zoom, and kind 3 opens a browsed file in the audio
 * editor. If kind and owner type don't match, a ClassCastException is thrown.
 */
package app.callbacks;

import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import app.ads.MediaUtils;
import app.editor.CmdServiceListener;
import app.filebrowser.FileClickListener;
import app.merge.dialog.ProgressListener;
import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.EditorGraphView;

public final class ProgressTask implements Runnable {
   public final int kind;
   public final Object owner;
   /**
    * Holds a percent for the label kinds, a target zoom level for kind 1, and a file list index
    * for kind 3.
    */
   public final int percent;

   public ProgressTask(Object owner, int percent, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.percent = percent;
   }

   @Override
   public final void run() {
      switch (this.kind) {
      case 0: {
         ConvertProgressListener listener = (ConvertProgressListener) this.owner;
         TextView extractButton = listener.activity.extractButton;
         if (extractButton != null) {
            extractButton.setText(listener.activity.getString(R.string.save) + "(" + this.percent + "%)");
         }
         return;
      }
      case 1: {
         ActivityAudioEditor editor = (ActivityAudioEditor) this.owner;
         editor.startMarker.requestFocus();
         editor.onMarkerReleased(editor.startMarker);
         EditorGraphView waveformView = editor.waveformView;
         int targetZoom = this.percent;

         // Zoom moves one call at a time until it equals the target. From level 5 to level 2,
         // zoomOut runs three times and the second loop is skipped. Each call must move zoomLevel
         // toward the target, or the loop doesn't end.
         while (waveformView.zoomLevel > targetZoom) {
            waveformView.zoomOut();
         }

         while (waveformView.zoomLevel < targetZoom) {
            waveformView.zoomIn();
         }

         // These calls run after both loops, so they see the final zoom level.
         editor.waveformView.applyDensity(editor.density);
         editor.updateMarkers();
         return;
      }
      case 2: {
         ActivityAudioEditor editor = ((CmdServiceListener) this.owner).activity;
         TextView progressText = editor.progressText;
         if (progressText != null) {
            int editMode = editor.editMode;
            int percent = this.percent;
            // Edit mode 683 shows the loading label; every other mode shows the progress label.
            if (editMode == 683) {
               progressText.setText(editor.getString(R.string.loading) + "(" + percent + "%)");
            } else {
               progressText.setText(editor.getString(R.string.progres) + "(" + percent + "%)");
            }
         }
         return;
      }
      case 3: {
         int position = this.percent;
         FileClickListener listener = (FileClickListener) this.owner;

         try {
            String path = listener.browser.fileList.files[position].getAbsolutePath();
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            // The media ids are looked up before the editor opens. A null or empty result means no
            // id was found for the path, so a media scan of that file is requested.
            long[] ids = MediaUtils.getIdsForFilePaths(listener.browser.getActivity(), paths, 112);
            File file = new File(path);
            MediaUtils.openAudioEditor(listener.browser.getActivity(), path, file.getName());
            if (ids == null || ids.length == 0) {
               MediaUtils.scanMediaFiles(listener.browser.getActivity(), listener.browser.fileList.files[position], true);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         return;
      }
      default: {
         ProgressListener listener = (ProgressListener) this.owner;
         TextView progressText = listener.mergeFragment.progressText;
         if (progressText != null) {
            progressText.setText(listener.mergeFragment.getString(R.string.progres) + "(" + this.percent + "%)");
         }
         return;
      }
      }
   }
}
