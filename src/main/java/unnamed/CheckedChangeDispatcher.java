/*
 * Routes a CompoundButton check change to one of fifteen handlers, chosen by the kind byte given
 * at construction. The target object is cast to the type that branch expects, so a kind and target
 * of different types throw ClassCastException only when the button is toggled. Most branches turn
 * the checked flag into a state change on the target: a bypass flag, a command on a view model, a
 * selection set or a stored preference. Several branches skip the change while their target's own
 * updating flag is set. The export branch also starts an audio preview when the cached analysis
 * matches the current spec.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.graphics.Rect;
import android.view.ViewParent;
import android.widget.CompoundButton;

import com.admob.ads.editor.AudioExportResult;
import com.admob.ads.editor.AudioExportSpec;
import com.admob.ads.editor.EditorException;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import editorkit.audioeditor.AudioTimelineEditorActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the switch branch in onCheckedChanged; values 0 to 13 have their own cases and any
     * other value takes the default branch.
     */
    public final byte kind;
    /**
     * Receiver of the event, held as Object and cast by each branch to the type its kind needs.
     */
    public final Object target;

    public CheckedChangeDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Used only as the loop index in the select-all branch.
        int i = 0;
        switch (this.kind) {
            case 0:
                ((AudioSettingsDialog) this.target).onSettingToggled();
                return;
            case 1:
                ((Runnable) this.target).run();
                return;
            case 2:
                // Recording starts only on a change that arrives while busy is false; the checked
                // value itself is ignored, so turning the switch off also starts recording.
                RecorderFragment recorderFragment = (RecorderFragment) this.target;
                if (!recorderFragment.busy) {
                    recorderFragment.startRecording();
                    return;
                }
                return;
            case 3:
                SpeedEffect speedFragment = (SpeedEffect) this.target;
                AudioEditorViewModel viewModel = speedFragment.viewModel;
                String argId = speedFragment.getArgId();
                String storageKey = speedFragment.getStorageKey();

                // The reverse command (SelectAction kind 3) gets the argument id, the new checked state and tag
                // byte 3, and is keyed by the fragment's storage key.
                SelectAction args = new SelectAction(argId, z, (byte) 3);
                viewModel.runCommand(R.string.command_speed_preserve_pitch, storageKey, args);
                return;
            case 4:
                CurvesFragment curvesFragment = (CurvesFragment) this.target;
                AudioEditorViewModel viewModel2 = curvesFragment.viewModel;
                String curveArgId = curvesFragment.getArgId();

                // Same pattern as the speed branch, but with tag byte 0 and a null storage key.
                SelectAction args2 = new SelectAction(curveArgId, z, (byte) 0);
                viewModel2.runCommand(R.string.command_add_curve_point, null, args2);
                return;
            case 5:
                Chip chip = (Chip) this.target;
                // The served Chip passes the change to its group and to its own listener itself;
                // here the group is told directly: checking checks the chip in its ChipGroup.
                ViewParent parent = chip.getParent();
                if (z && parent instanceof ChipGroup) {
                    ((ChipGroup) parent).check(chip.getId());
                }
                return;
            case 6:
                ChipResources focusManager = (ChipResources) this.target;

                // The checked value is not used; the current selection is re-applied.
                focusManager.applySelection(focusManager.selection);
                return;
            case 7:
                LimiterSettingsFragment limiterSettingsFragment = (LimiterSettingsFragment) this.target;
                // Ignored while updatingFlag is set; otherwise checked maps to bypassed false and
                // unchecked to bypassed true, and the settings are applied at once.
                if (!limiterSettingsFragment.updatingFlag) {
                    Effect limiterSettings = limiterSettingsFragment.settings;
                    boolean enabled = z;

                    limiterSettings.enabled = enabled;
                    limiterSettingsFragment.applyEffect(limiterSettings);
                    return;
                }
                return;
            case 8:
                NoiseReductionEffect noiseReductionEffect = (NoiseReductionEffect) this.target;
                if (!noiseReductionEffect.updating) {

                    // Clears the applied mark and the target view's foreground before the new
                    // value is stored, so no stale result stays on screen.
                    noiseReductionEffect.applied = false;
                    noiseReductionEffect.targetView.setForeground(null);
                    // Checked sends 2 and unchecked sends 0, together with the effect's key.
                    int mode = 0;
                    if (z) {
                        mode = 2;
                    }
                    noiseReductionEffect.viewModel.setLatencyKey(mode, noiseReductionEffect.getKey());
                }


                return;
            case 9:
                ReverbSettingsFragment reverbSettingsFragment = (ReverbSettingsFragment) this.target;
                if (!reverbSettingsFragment.updatingUi) {

                    // Same inverse mapping as the limiter branch, but the fragment rebinds its
                    // reverb state instead of applying an effect.
                    reverbSettingsFragment.reverbSettings.enabled = z;
                    reverbSettingsFragment.bindReverbState();
                    return;
                }
                return;
            case 10:
                AudioExportFragment host = (AudioExportFragment) this.target;
                // Stores the checked state directly on the view model; nothing else is refreshed.
                host.viewModel.draftStore = z;
                return;
            case 11:
                ExportToggleHandler exportToggleHandler = (ExportToggleHandler) this.target;

                // Does nothing while suppressed or when the host has no export sheet.
                if (!exportToggleHandler.suppressed) {
                    AudioExportViewModel viewModel3 = exportToggleHandler.exportModel;
                    BackPressCallback backPressCallback = exportToggleHandler.host;

                    AudioExportSheet sheet = ((AudioExportFragment) backPressCallback.target).exportSheet;
                    if (sheet != null) {
                        boolean active = z;
                        // Unchecking only refreshes state. Checking before readiness reports ready
                        // refreshes state and re-renders, and the preview path runs only once
                        // everything is ready.
                        if (!active) {
                            viewModel3.refreshState();
                        } else if (!exportToggleHandler.readiness.isReady()) {
                            viewModel3.refreshState();
                            exportToggleHandler.render();
                        } else {

                            //preview

                            AudioTimelineEditorActivity activityHolder = ((AudioExportFragment) backPressCallback.target).activity;
                            if (activityHolder != null) {
                                // The editor's own playback stops before the preview starts.
                                activityHolder.viewModel.stopPreviewOrRecording();
                            }

                            ExportRequest2 request = sheet.project;
                            String path = request.path;
                            // Builds the spec from the sheet's project, capabilities and current
                            // spec; the project's path is the preview source.
                            AudioExportSpec spec = request.applyTo(sheet.capabilities, sheet.spec);

                            SelectionState stateHolder = viewModel3.stateHolder;
                            ExportState state = viewModel3.currentState();

                            AudioExportResult analysis = state.result;
                            // A preview needs a finished analysis (status 3 with a result) whose
                            // stored spec JSON equals this spec's JSON. If the spec changed since
                            // analysis, only a warning is logged.
                            if (state.status != 3 || analysis == null || !spec.toJson().equals(state.specJson)) {
                                Log2.warn("the preview needs this spec's analysis");
                            } else {
                                try {
                                    PreviewController2 controller = viewModel3.exportController;
                                    // The controller is created once from the content resolver and
                                    // cached on the view model; the resolver must already be set,
                                    // or requireNonNull throws with the given message.
                                    if (controller == null) {

                                        ContentResolver contentResolver = viewModel3.contentResolver;
                                        Objects.requireNonNull(contentResolver, "setContentResolver before the first analysis");
                                        controller = new PreviewController2(contentResolver);
                                        viewModel3.exportController = controller;
                                    }
                                    controller.start(path, spec, analysis.gainDb, new EditorBridge(viewModel3));
                                    // On a successful start the state is republished with the flag
                                    // set to true.
                                    stateHolder.publish(state.withPlaying(true));
                                } catch (EditorException exception) {
                                    // If starting fails with EditorException, a new state keeps
                                    // status, progress, result, spec JSON and error, and carries
                                    // false and the caught exception.
                                    stateHolder.publish(new ExportState(state.status, state.progress, state.result, state.specJson, state.error, false, exception));
                                }
                            }
                        }
                    }
                }
                return;
            case 12:
                ProjectListFragment projectListFragment = (ProjectListFragment) this.target;
                // The selection is always cleared first. Unchecking then ends the action mode, and
                // checking refills the selection with every adapter item's key.
                projectListFragment.selectedKeys.clear();
                if (!z) {
                    projectListFragment.finishActionMode();
                    return;
                }
                ArrayList items = projectListFragment.adapter.items;
                int size = items.size();
                while (i < size) {
                    ProjectEntry projectEntry = (ProjectEntry) items.get(i);
                    i++;
                    projectListFragment.selectedKeys.add(ProjectListFragment.keyOf(projectEntry));
                }
                // Runs only after selecting all, so the action mode and the list show the new
                // selection; the unchecking path returns before these calls.
                projectListFragment.updateActionMode();
                projectListFragment.adapter.notifyChanged();
                return;
            case 13:
                SpeedSheetFragment sheetFragment = (SpeedSheetFragment) this.target;
                // Skipped while ignoreChanges is set or when no curve is loaded; otherwise the
                // host reapplies the current curve and mode with the new checked value.
                if (!sheetFragment.ignoreChanges) {
                    SpeedCurve speedCurve = sheetFragment.currentCurve;
                    if (speedCurve != null) {
                        sheetFragment.host.applySpeedCurve(speedCurve, sheetFragment.mode, z);
                    }
                }
                return;
            default:
                // Any kind outside 0 to 13 is treated as the take recorder panel (PickerDialog)
                // and writes the checked state to the application's preferences under the
                // mute-others key.
                Application application = ((PickerDialog) this.target).viewModel.appContext;
                AppPrefs.get(application).edit().putBoolean("audioeditor_take_mute_others", z).apply();
                return;
        }
    }
}
