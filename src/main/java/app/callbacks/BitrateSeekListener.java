/*
 * Turns SeekBar moves on the conversion screen into a constant bitrate choice. The progress picks
 * an entry of the activity's bitrate table. That entry is stored as the CBR setting, shown as a
 * label, and combined with the trimmed length to show an estimated output size.
 */
package app.callbacks;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.CommonUtils;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class BitrateSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final ActivityConvert activity;
   public final TextView bitrateLabel;

   public BitrateSeekListener(ActivityConvert activity, TextView bitrateLabel) {
      this.activity = activity;
      this.bitrateLabel = bitrateLabel;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Each table entry covers ten progress steps: progress 0 to 9 gives index 0, and 37 gives
      // index 3. The SeekBar max must keep progress / 10 inside bitrateTable, or the lookup
      // throws.
      int index = progress / 10;
      ActivityConvert activity = this.activity;
      activity.cbrBitrate = activity.bitrateTable[index] + "k";
      activity.bitrateMode = "CBR";
      String label = activity.bitrateTable[index] + " kbps";
      this.bitrateLabel.setText(label);
      // Integer division drops partial seconds, so a trim of 12,900 ms counts as 12 seconds in the
      // size estimate.
      long seconds = (activity.trimEndMs - activity.trimStartMs) / 1000L;
      // Estimated output size: kbps * seconds / 8
      String size = CommonUtils.formatFileSize(activity.bitrateTable[index] * seconds / 8.0);
      activity.sizeText.setText(size);
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }
}
