package unnamed;

import java.util.ArrayList;

import android.content.Context;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.widget.Toast;

import mp3.cutter.ringtone.maker.trimmer.cutter.CutterPostSaveBottomSheet;

/**
 * Kind 1: the cutter post-save sheet's "set as" list. The chosen row's value is a RingtoneManager
 * type, and the saved file becomes that system sound; success is confirmed with a toast. Kind 2:
 * a choice of an export settings field; the chosen value is applied through the ServiceHelper.
 */
public final class FormatChoiceListener implements DialogInterface.OnClickListener {
    public final CutterPostSaveBottomSheet sheet;
    public final editorkit.audioeditor.export.PostSaveBottomSheet exportSheet;
    public final Context context;
    public final int[] values;
    public final byte kind;
    public final ServiceHelper helper;
    public final ViewHolder field;
    public final ArrayList choices;

    /** Kind 2: the export settings field's choice list. */
    public FormatChoiceListener(ServiceHelper helper, ViewHolder field, ArrayList choices, byte kind) {
        this.sheet = null;
        this.exportSheet = null;
        this.context = (Context) helper.contextRef;
        this.values = null;
        this.kind = kind;
        this.helper = helper;
        this.field = field;
        this.choices = choices;
    }

    /** The multitrack editor's post-save sheet (kind 3), which offers the same choice. */
    public FormatChoiceListener(editorkit.audioeditor.export.PostSaveBottomSheet sheet, Context context, int[] values, byte kind) {
        this.sheet = null;
        this.exportSheet = sheet;
        this.context = context;
        this.values = values;
        this.kind = kind;
        this.helper = null;
        this.field = null;
        this.choices = null;
    }

    public FormatChoiceListener(CutterPostSaveBottomSheet sheet, Context context, int[] values, byte kind) {
        this.exportSheet = null;
        this.sheet = sheet;
        this.context = context;
        this.values = values;
        this.kind = kind;
        this.helper = null;
        this.field = null;
        this.choices = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            helper.resolveSummary(field, choices.get(which));
            dialog.dismiss();
            return;
        }
        int type = values[which];
        if (MediaUtils.setAsSystemSound(context, sheet != null ? sheet.audioFile : exportSheet.audioFile, type)) {
            int message = type == RingtoneManager.TYPE_NOTIFICATION ? 2131887107
                    : type == RingtoneManager.TYPE_ALARM ? 2131887081 : 2131887122;
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
