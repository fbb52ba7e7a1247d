/*
 * Taps on the converter's start, end and length labels: open the time dialog for that value.
 */
package unnamed;

import android.view.View;

import mp3.cutter.ringtone.maker.trimmer.R;
import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class LabelClickListener implements View.OnClickListener {
    public final ActivityConvert activity;
    public final byte mode;

    public LabelClickListener(ActivityConvert activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        int title = mode == 0 ? R.string.trim_start_time : mode == 1 ? R.string.trim_end_time : R.string.trim_length;
        activity.showTrimDialog(mode, title);
    }
}
