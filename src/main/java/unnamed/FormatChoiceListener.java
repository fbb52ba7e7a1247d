package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.widget.Toast;

import mp3.cutter.ringtone.maker.trimmer.cutter.CutterPostSaveBottomSheet;

/**
 * Kind 1: the cutter post-save sheet's "set as" list. The chosen row's value is a RingtoneManager
 * type, and the saved file becomes that system sound; success is confirmed with a toast.
 */
public final class FormatChoiceListener implements DialogInterface.OnClickListener {
    public final CutterPostSaveBottomSheet sheet;
    public final Context context;
    public final int[] values;
    public final byte kind;

    public FormatChoiceListener(CutterPostSaveBottomSheet sheet, Context context, int[] values, byte kind) {
        this.sheet = sheet;
        this.context = context;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int type = values[which];
        if (MediaUtils.setAsSystemSound(context, sheet.audioFile, type)) {
            int message = type == RingtoneManager.TYPE_NOTIFICATION ? 2131887107
                    : type == RingtoneManager.TYPE_ALARM ? 2131887081 : 2131887122;
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
