/*
 * The converter's quality bar: progress / 10 indexes the bitrate table (capped at its end), which
 * sets the MP3 bitrate, its label and the size estimate.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ActivityConvert activity;
    public final TextView label;

    public SeekBarListener(ActivityConvert activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int idx = Math.min(progress / 10, activity.bitrateValues.length - 1);
        int kbps = (int) activity.bitrateValues[idx];
        activity.bitrate = kbps + "k";
        if (label != null) {
            label.setText(kbps + " kbps");
        }
        activity.updateSizeEstimate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
