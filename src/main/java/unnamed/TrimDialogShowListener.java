/*
 * Once the trim-time dialog shows, its OK button runs the validator instead of closing at once;
 * the validator closes the dialog only for a valid time.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import mp3.cutter.ringtone.maker.trimmer.video.activity.ActivityConvert;

public final class TrimDialogShowListener implements DialogInterface.OnShowListener {
    public final ActivityConvert activity;
    public final ProgressDialog dialog;
    public final TimeInputValidator validator;

    public TrimDialogShowListener(ActivityConvert activity, ProgressDialog dialog, TimeInputValidator validator) {
        this.activity = activity;
        this.dialog = dialog;
        this.validator = validator;
    }

    @Override
    public void onShow(DialogInterface d) {
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (ok != null) {
            ok.setOnClickListener(v -> validator.run());
        }
    }
}
