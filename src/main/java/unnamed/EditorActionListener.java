/*
 * Single click handler shared by the audio editor's buttons. The byte fixed at construction picks
 * one action: nudging the selection, zooming the waveform around its centre, switching trim mode,
 * opening the effects, export or time dialogs, toggling playback, or stepping the playhead. Every
 * action works on the ActivityAudioEditor passed in and reaches its graph view and view model
 * directly.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import mp3.cutter.ringtone.maker.trimmer.cutter.ActivityAudioEditor;
import mp3.cutter.ringtone.maker.trimmer.cutter.EditorGraphView;

public final class EditorActionListener implements View.OnClickListener {
    public final byte type;
    public final ActivityAudioEditor editor;

    public EditorActionListener(ActivityAudioEditor activityAudioEditor, byte type) {
        this.type = type;
        this.editor = activityAudioEditor;
    }

    @Override
    public final void onClick(View view) {
        final ActivityAudioEditor editor = this.editor;
        // Types 0 to 11 map to fixed actions; any other value, negative bytes included, falls to
        // the default branch and calls seekStep(true).
        switch (this.type) {
            case 0:
                int defaultValue = ActivityAudioEditor.defaultValue;
                editor.nudgeSelection(true);
                break;
            case 1:
                defaultValue = ActivityAudioEditor.defaultValue;
                editor.nudgeSelection(false);
                break;
            case 2:
                defaultValue = ActivityAudioEditor.defaultValue;
                EditorGraphView graphView = editor.graphView;
                // Stops any running fling first, so the zoom applies to a settled viewport rather
                // than one the scroller is still moving.
                graphView.scroller.forceFinished(true);
                // zoom in around the horizontal centre
                if (graphView.viewport.zoomBy(1.5, graphView.getWidth() / 2.0F)) {
                    // A redraw is requested only when zoomBy returns true; a false result leaves
                    // the view untouched.
                    graphView.notifyChanged();
                }
                break;
            case 3:
                defaultValue = ActivityAudioEditor.defaultValue;
                graphView = editor.graphView;
                graphView.scroller.forceFinished(true);
                // zoom out around the horizontal centre
                if (graphView.viewport.zoomBy(0.6666666666666666, graphView.getWidth() / 2.0F)) {
                    graphView.notifyChanged();
                }
                break;
            case 4:
                defaultValue = ActivityAudioEditor.defaultValue;
                CutterViewModel model = editor.model;
                LevelHistory state = model.history;
                // Mode 682 is applied only when it is not already set: playback stops, the value
                // is stored and startExport runs again. The three button refreshes below run
                // either way.
                if (state.maxSamples != 682) {
                    model.stopPlayback();
                    state.maxSamples = 682;
                    model.startExport();
                }

                editor.updateTrimModeButtons();
                editor.updateSetButtons();
                editor.updateBackCallback();
                break;
            case 5:
                defaultValue = ActivityAudioEditor.defaultValue;
                model = editor.model;
                state = model.history;
                // Same as case 4 but for mode 685; a repeat click on the active mode only
                // refreshes the buttons.
                if (state.maxSamples != 685) {
                    model.stopPlayback();
                    state.maxSamples = 685;
                    model.startExport();
                }

                editor.updateTrimModeButtons();
                editor.updateSetButtons();
                editor.updateBackCallback();
                break;
            case 6:
                defaultValue = ActivityAudioEditor.defaultValue;
                // The effects dialog opens only for an editable model and only when no fragment
                // tagged cutter_effects exists, so rapid double clicks cannot stack two dialogs.
                if (editor.model.isEditable() && editor.getSupportFragmentManager().findFragmentByTag("cutter_effects") == null) {
                    AudioSettings config = editor.model.exportOptions;
                    EffectsDialogFragment dialog = new EffectsDialogFragment();
                    Bundle bundle = new Bundle();
                    // The dialog receives config.copy() under the key options, not the model's
                    // exportOptions object itself.
                    bundle.putParcelable("options", config.copy());
                    dialog.setArguments(bundle);
                    dialog.show(editor.getSupportFragmentManager(), "cutter_effects");
                }
                break;
            case 7:
                defaultValue = ActivityAudioEditor.defaultValue;
                editor.exportController.showExportOptions();
                break;
            case 8:
                defaultValue = ActivityAudioEditor.defaultValue;
                // Cases 8 and 9 open the same time-edit dialog and differ only in the boolean
                // passed.
                editor.showTimeEditDialog(true);
                break;
            case 9:
                defaultValue = ActivityAudioEditor.defaultValue;
                editor.showTimeEditDialog(false);
                break;
            case 10:
                defaultValue = ActivityAudioEditor.defaultValue;
                editor.model.togglePlayback();
                break;
            case 11:
                defaultValue = ActivityAudioEditor.defaultValue;
                // Case 11 and the default branch differ only in seekStep's argument: false here,
                // true below.
                editor.seekStep(false);
                break;
            default:
                defaultValue = ActivityAudioEditor.defaultValue;
                editor.seekStep(true);
                break;
        }
    }
}
