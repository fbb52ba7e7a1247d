/*
 * Handles clicks in the save dialog fragment, with a byte field choosing the action: a bitrate
 * popup for the current format, a popup of four fixed options, closing the dialog, or starting the
 * export. Popup choices go to an AudioCutterListener built with a matching byte. The export path
 * hands the fragment's options to the controller's presenter and picks a free output file. It then
 * stores the choices as preferences, registers the job with the SaveRegistry singleton, queues a
 * ProxyEncodeJob on its executor, and shows a progress or discard dialog. The registry's
 * currentPath is the shared flag that keeps two exports from running at once.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import com.admob.ads.editor.AudioExportSpec;

import java.io.File;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;

public final class AudioCutterActionListener implements View.OnClickListener {
    /**
     * Despite its name, this value is not a bitrate: it picks which click action runs, and any
     * value above 2 means export.
     */
    public final byte bitrate;
    public final SaveAudioFragment owner;

    public AudioCutterActionListener(SaveAudioFragment owner, byte bitrate) {
        this.bitrate = bitrate;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SaveAudioFragment fragment = this.owner;
        switch (this.bitrate) {
            case 0:
                // Only format ordinals 0 and 1 have a bitrate list; for any other format the empty
                // array makes the click return without showing a menu.
                int ordinal = BandUtils.ordinalOf(fragment.options.format);
                int[] values;
                if (ordinal == 0) {
                    values = AudioSettings.BITRATES;
                } else if (ordinal == 1) {
                    values = AudioSettings.BITRATES_LOW;
                } else {
                    values = new int[0];
                }
                if (values.length == 0) {
                    return;
                }
                PopupMenu popupMenu = new PopupMenu(fragment.requireActivity(), v);
                for (int value : values) {
                    // Each item's id is the bitrate value itself, so a click hands the listener a
                    // menu item whose id is the chosen bitrate; the title is formatted by the
                    // fragment with that value as its argument.
                    popupMenu.getMenu().add(0, value, 0,
                            fragment.formatString(new Object[]{value}, 2131887083));
                }
                AudioCutterListener listener = new AudioCutterListener(fragment, (byte) 0);
                popupMenu.setOnMenuItemClickListener(listener);
                popupMenu.show();
                return;
            case 1:
                PopupMenu popupMenu2 = new PopupMenu(fragment.requireActivity(), v);
                Menu menu = popupMenu2.getMenu();
                // Item ids and display order differ: items are shown in the order given by the
                // third argument, so id 3 appears second and id 1 last, while the listener only
                // sees the ids.
                menu.add(0, 0, 0, 2131887135);
                menu.add(0, 3, 1, 2131887475);
                menu.add(0, 2, 2, 2131887136);
                menu.add(0, 1, 3, 2131887134);
                AudioCutterListener listener2 = new AudioCutterListener(fragment, (byte) 1);
                popupMenu2.setOnMenuItemClickListener(listener2);
                popupMenu2.show();
                return;
            case 2:
                fragment.closeDialog();
                return;
            default:
                // If the fragment rejects the current state, the method returns before
                // closeDialog, so the dialog stays open.
                if (!fragment.updateSaveState()) {
                    return;
                }
                ActivityAudioEditor host = fragment.editor;
                // With no host activity or no controller, the export is skipped and only the
                // dialog is closed.
                ExportController controller = host != null ? host.exportController : null;
                if (controller != null) {
                    AudioSettings options = fragment.options;
                    CutterViewModel presenter = controller.presenter;
                    // The options become the active export options and any pending set is dropped
                    // before the export starts.
                    presenter.exportOptions = options;
                    presenter.pendingExportOptions = null;
                    presenter.startExport();
                    PurchaseRequestBuilder builder = controller.activityRef;
                    ((ActivityAudioEditor) builder.owner).updateGraphState();
                    String label = options.label;
                    // A null label counts as empty, and an empty or blank stem skips file creation
                    // entirely, yet the screen and back-callback updates below still run.
                    String stem = label != null ? label.trim() : "";
                    FragmentActivity activity = controller.activity;
                    File outputFile = null;
                    if (!stem.isEmpty()) {
                        // A non-null current path means an export is already registered, so only
                        // the retry dialog is shown.
                        if (SaveRegistry.getInstance().currentPath != null) {
                            controller.showRetryDialog();
                        } else {
                            Context context = presenter.getApplication();
                            if (presenter.isEditable() && SaveRegistry.getInstance().currentPath == null) {
                                String ext = Checks2.extensionOf(presenter.exportOptions.format);
                                File directory = FragmentUtils.outputDirectory(true);
                                if (directory.isDirectory()) {
                                    String safe = DataConverter.sanitizeFileName(stem);
                                    File candidate = new File(directory, safe + ext);
                                    int suffix = 1;
                                    // Name clashes get a numeric prefix: if clip plus the
                                    // extension exists, the next try is 1_clip, then 2_clip and so
                                    // on, until a name is free.
                                    while (candidate.exists()) {
                                        candidate = new File(directory, suffix + "_" + safe + ext);
                                        suffix++;
                                    }
                                    // If the output directory is not a directory, outputFile stays
                                    // null and the discard dialog is shown below.
                                    outputFile = candidate;
                                }
                                TrimPlan job = presenter.buildExportJob(presenter.exportOptions);
                                // The export only goes ahead with a file and a job that meets the
                                // minimum duration; otherwise outputFile is reset so the discard
                                // dialog appears.
                                if (outputFile != null && job.hasMinDuration()) {
                                    AudioSettings exportOptions = presenter.exportOptions;
                                    SharedPreferences sharedPrefs = presenter.prefs;
                                    SharedPreferences.Editor edit = sharedPrefs.edit();
                                    int format = exportOptions.format;
                                    String str;
                                    if (format != 1) {
                                        if (format != 2) {
                                            if (format != 3) {
                                                if (format != 4) {
                                                    // Only format values 1 to 4 have a stored name; any
                                                    // other value throws here, before the preferences
                                                    // are written.
                                                    throw new NullPointerException();
                                                }
                                                str = "WAV";
                                            } else {
                                                str = "FLAC";
                                            }
                                        } else {
                                            str = "AAC";
                                        }
                                    } else {
                                        str = "MP3";
                                    }
                                    // The format name, bitrate, target and snap setting are saved
                                    // as the cutter defaults; apply() updates memory at once and
                                    // writes to disk asynchronously.
                                    edit.putString("cutter_format", str).putInt("cutter_bitrate", exportOptions.bitrate).putInt("cutter_target", exportOptions.noiseLevel).putBoolean("cutter_snap_to_silence", exportOptions.normalize).apply();
                                    AudioSettings exportOptions2 = presenter.exportOptions;
                                    SaveRegistry registry = SaveRegistry.getInstance();
                                    String summary = job.toMessage().toJsonString();
                                    AudioExportSpec buildExportSpec = job.buildExportSpec(exportOptions2, presenter.capabilities);
                                    // This second check returns from onClick entirely, so the
                                    // dialog stays open and the progress dialog and the screen and
                                    // back-callback updates are skipped.
                                    if (registry.currentPath != null) {
                                        Log2.warn("an export already runs");
                                        return;
                                    } else {
                                        Context appContext = context.getApplicationContext();
                                        // The path is claimed, and the previous result, cancel
                                        // flag, progress and error are cleared before the job is
                                        // queued, so any later click sees an export in progress.
                                        String absolutePath = registry.currentPath = outputFile.getAbsolutePath();
                                        registry.pending = null;
                                        registry.cancelled = false;
                                        registry.progress = 0;
                                        registry.lastError = null;
                                        registry.executor.execute(new ProxyEncodeJob(registry, appContext, summary, outputFile, buildExportSpec, absolutePath, (byte) 1));
                                        presenter.saveTarget = outputFile.getAbsolutePath();
                                        LevelHistory levelHistory = presenter.playback.state;
                                        // The selection bounds, the current edit state and a
                                        // snapshot of the options are recorded alongside the
                                        // output path.
                                        presenter.savingPoint = new SavingPoint(levelHistory.leftLevel, levelHistory.rightLevel, presenter.history.maxSamples, presenter.exportOptions.toKey());
                                        presenter.interstitialShown = true;
                                    }
                                } else {
                                    outputFile = null;
                                }
                            }
                            // A null file here covers a presenter that is not editable, a missing
                            // directory or a job below the minimum duration.
                            if (outputFile == null) {
                                controller.showDiscardDialog();
                            } else if (!activity.getSupportFragmentManager().isStateSaved()) {
                                String displayName = outputFile.getName();
                                ProgressFragment progress = new ProgressFragment();
                                Bundle args = new Bundle();
                                args.putString("file_name", displayName);
                                progress.setArguments(args);
                                progress.setCancelable(false);
                                Dialog dialog = progress.getDialog();
                                if (dialog != null) {
                                    dialog.setCancelable(false);
                                }
                                progress.show(activity.getSupportFragmentManager(), "export_progress");
                            }
                        }
                    }
                    ActivityAudioEditor editor = (ActivityAudioEditor) builder.owner;
                    int i3 = ActivityAudioEditor.defaultValue;
                    // These run after every export attempt that reached the controller, whatever
                    // its outcome, except the early return above.
                    editor.updateKeepScreenOn();
                    editor.updateBackCallback();
                }
                // Closing last means the dialog also closes when no controller exists.
                fragment.closeDialog();
                return;
        }
    }
}
