/*
 * The converter's operation radio group: audio extraction (680) or video cut (681), then the
 * matching options are shown.
 */
package unnamed;

import android.widget.RadioGroup;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class OperationCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivityConvert activity;

    public OperationCheckListener(ActivityConvert activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == 2131297200) {
            activity.operation = 680;
        } else if (checkedId == 2131297201) {
            activity.operation = 681;
        }
        activity.updateOptionsVisibility();
    }
}
