/*
 * Drives the save flow of the audio editor screen: opening the export options sheet, cancelling a
 * running save, and reacting when a save ends. It reads and resets export state held on the
 * CutterViewModel and checks the process-wide SaveRegistry to tell whether a save is running. On
 * completion it may register the file as a system sound, shows a post-save sheet, and can chain to
 * a discard confirmation. The two dialogs hand their button actions to ExportDialogListener.
 */
package unnamed;

import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.admob.ads.editor.AudioExportJob;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.CutterPostSaveBottomSheet;

public final class ExportController {
    public final ActivityAudioEditor activity;
    public final CutterViewModel presenter;
    public final PurchaseRequestBuilder activityRef;

    public ExportController(ActivityAudioEditor activity, CutterViewModel presenter,
                            PurchaseRequestBuilder activityRef) {
        this.activity = activity;
        this.presenter = presenter;
        this.activityRef = activityRef;
    }

    public final void cancelExport() {
        CutterViewModel p = presenter;
        SaveRegistry pr = SaveRegistry.getInstance();
        // Only a running save is flagged cancelled and has its job stopped; with none running, the
        // view model state is still reset below.
        if (pr.currentPath != null) {
            pr.cancelled = true;
            AudioExportJob task = pr.job;
            if (task != null) task.cancel();
        }
        // Clearing these returns the view model to idle before the activity refreshes its
        // screen-on and back handling to match.
        p.interstitialShown = false;
        p.saveTarget = null;
        p.savingPoint = null;
        ActivityAudioEditor activity = (ActivityAudioEditor) activityRef.owner;
        int defaultValue = ActivityAudioEditor.defaultValue;
        activity.updateKeepScreenOn();
        activity.updateBackCallback();
    }

    public final void showExportOptions() {
        CutterViewModel p = presenter;
        // Nothing happens unless the editor is editable, and playback is stopped before any dialog
        // appears.
        if (!p.isEditable()) return;
        p.stopPlayback();
        // A save already in progress gets the retry dialog instead of a second options sheet.
        if (SaveRegistry.getInstance().currentPath != null) {
            showRetryDialog();
        } else if (activity.getSupportFragmentManager().findFragmentByTag("export_options") == null) {
            AudioSettings opts = p.exportOptions;
            // An empty label falls back to the title's base name with "_cut" appended; a non-empty
            // label such as "intro" is used as is.
            String outputName = TextUtils.isEmpty(opts.label) ? DataConverter.baseName(p.title) + "_cut" : opts.label;
            double duration = p.getSelectionDuration();
            SaveAudioFragment fragment = new SaveAudioFragment();
            Bundle args = new Bundle();
            args.putParcelable("options", opts.copy());
            args.putString("name", outputName);
            args.putDouble("output_sec", duration);
            fragment.setArguments(args);
            fragment.show(activity.getSupportFragmentManager(), "export_options");
        }
    }

    public final void onExportFinished() {
        FragmentActivity a = activity;
        if (a.getSupportFragmentManager().isStateSaved())
            return;

        CutterViewModel p = presenter;
        // With no export path left, the fragment tagged export_progress is looked up and, if
        // present, has Z called on it.
        if (p.saveTarget == null) {
            ProgressFragment pf = (ProgressFragment) a.getSupportFragmentManager().findFragmentByTag("export_progress");
            if (pf != null) pf.dismissAllowingStateLoss();
        }

        // savedPath is taken and cleared in one step, so a repeated call neither reopens the sheet
        // nor registers the sound again.
        String path = p.savedPath;
        p.savedPath = null;
        if (path != null) {
            File file = new File(path);
            int id = 0;
            // noiseLevel values 1, 2 and 3 map to alarm, notification and ringtone; any other
            // value leaves id at 0, so no system sound is set. For example, noiseLevel 2 gives
            // TYPE_NOTIFICATION and its matching toast. The RingtoneManager type constants are all
            // nonzero, so 0 can mark none.
            switch (p.exportOptions.noiseLevel) {
                case 1:
                    id = RingtoneManager.TYPE_ALARM;
                    break;
                case 2:
                    id = RingtoneManager.TYPE_NOTIFICATION;
                    break;
                case 3:
                    id = RingtoneManager.TYPE_RINGTONE;
                    break;
            }
            // The toast appears only when the setter reports success; the post-save sheet below is
            // shown either way.
            if (id != 0 && MediaUtils.setAsSystemSound(a, file, id)) {
                int m = id == RingtoneManager.TYPE_NOTIFICATION ? 2131887107 :
                        id == RingtoneManager.TYPE_ALARM ? 2131887081
                                : 2131887122;
                Toast.makeText(a, m, Toast.LENGTH_SHORT).show();
            }
            CutterPostSaveBottomSheet sheet = new CutterPostSaveBottomSheet();
            Bundle args = new Bundle();
            args.putString("path", path);
            sheet.setArguments(args);
            sheet.show(a.getSupportFragmentManager(), "post_save");
        }

        // saveCanceled is read and reset before the dialog, so the discard prompt appears once per
        // flagged save.
        boolean back = p.saveCanceled;
        p.saveCanceled = false;
        if (back)
            showDiscardDialog();
    }

    /**
     * Cancel only dismisses the dialog; the positive button passes this controller to
     * ExportDialogListener in mode 0.
     */
    public final void showDiscardDialog() {
        AlertDialogBuilder2 b = new AlertDialogBuilder2(activity, 0);
        b.setTitle(2131887184);

        b.setNegativeButton(android.R.string.cancel, null);
        b.setPositiveButton(2131887120, new ExportDialogListener(this, (byte) 0));

        b.show();
    }

    /**
     * Here OK only dismisses the dialog, and the negative button carries the action through
     * ExportDialogListener in mode 1.
     */
    public final void showRetryDialog() {
        AlertDialogBuilder2 b = new AlertDialogBuilder2(activity, 0);
        b.setTitle(2131887414);

        b.setPositiveButton(android.R.string.ok, null);
        b.setNegativeButton(2131887523, new ExportDialogListener(this, (byte) 1));

        b.show();
    }
}
