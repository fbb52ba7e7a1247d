/*
 * Keeps the export screen in step with export state updates. While a video export runs, it sets
 * the activity's following flag, shows the progress panel and updates the progress bar, percentage
 * text, phase label and cancel button. Other updates are acted on only while following is set.
 * These switch to the result, settings or failure panel, and cancel, failure and rejected
 * non-video exports clear following.
 */
package unnamed;

import android.net.Uri;
import android.widget.TextView;

import com.admob.ads.editor.EditorException;
import com.admob.ads.editor.EditorExportService;
import com.admob.ads.editor.ExportState;

import editorkit.videoeditor.ExportActivity;

public final class ExportStateListener implements EditorExportService.Listener {
    public final ExportActivity activity;

    public ExportStateListener(ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExportStateChanged(ExportState state) {
        // Only running video exports take this path; every other update falls through to the
        // checks below.
        if (state.isVideo() && state.isRunning()) {
            boolean z;
            int textRes;
            this.activity.following = true;
            this.activity.showPanel(this.activity.progressPanel);
            // Only the EXPORTING phase has measurable progress; other running phases show an
            // indeterminate bar.
            if (state.phase == ExportState.Phase.EXPORTING) {
                z = true;
            } else {
                z = false;
            }
            // The mode is switched only when it is wrong: isIndeterminate equal to z means the bar
            // must change mode. The bar is hidden during the switch and shown again afterwards.
            if (this.activity.progressBar.isIndeterminate() == z) {
                this.activity.progressBar.setVisibility(4);
                this.activity.progressBar.setIndeterminate(!z);
                this.activity.progressBar.setVisibility(0);
            }
            if (z) {
                // The bar works in thousandths, so progress 0.4567 becomes 457; the true argument
                // animates the change.
                this.activity.progressBar.setProgressCompat(Math.round(state.progress * 1000.0f), true);
            }
            TextView textView = this.activity.statusText;
            // statusText gets the rounded percentage, so 0.4567 shows 46, and it is emptied
            // outside EXPORTING.
            String message = z ? this.activity.getString(R.string.percent_with_sign, Integer.valueOf(Math.round(state.progress * 100.0f))) : "";
            textView.setText(message);
            TextView textView2 = this.activity.percentText;
            // percentText gets the phase label, and any running phase other than SAVING or
            // PREPARING is labelled as exporting.
            if (state.phase == ExportState.Phase.SAVING) {
                textRes = R.string.fl_export_saving;
            } else if (state.phase == ExportState.Phase.PREPARING) {
                textRes = R.string.fl_export_preparing;
            } else {
                textRes = R.string.fl_export_exporting;
            }
            textView2.setText(textRes);
            // Cancel is disabled only while saving.
            this.activity.cancelButton.setEnabled(state.phase != ExportState.Phase.SAVING);
            return;
        }
        // Updates that are not running video exports matter only after this listener has shown
        // progress; otherwise they are ignored.
        if (this.activity.following) {
            // A non-video export is rejected: following stops, the settings panel returns and a
            // message bar says audio projects can't be exported as video.
            if (!state.isVideo()) {
                this.activity.following = false;
                this.activity.showPanel(this.activity.settingsPanel);
                MessageBar.make(this.activity.findViewById(R.id.editor_selection_area), R.string.unable_to_export_audio_project_video_editing_not_supported, 0).show();
                return;
            }
            switch (state.phase) {
                case COMPLETED:
                    Uri output = state.output;
                    // Each output is shown once: a null output or one equal to the stored URI is
                    // skipped, so repeated COMPLETED updates don't reload the result panel. The
                    // detail texts and thumbnail are cleared before a background task is queued
                    // with the new output, and following stays set.
                    if (!(output == null || output.equals(this.activity.outputUri))) {
                        this.activity.outputUri = output;
                        this.activity.showPanel(this.activity.resultPanel);
                        this.activity.resolutionText.setText("");
                        this.activity.frameRateText.setText("");
                        this.activity.pathText.setText("");
                        this.activity.thumbnailView.setImageBitmap(null);
                        this.activity.exportExecutor.execute(new DispatchTask4(this.activity, output, (byte) 20));
                    }
                    break;
                case CANCELLED:
                    this.activity.following = false;
                    this.activity.showPanel(this.activity.settingsPanel);
                    return;
                case FAILED:
                    this.activity.following = false;
                    EditorException error = state.error;
                    // Error code -9 gets its own message. A null error or any other code is mapped
                    // through the dialog controller's error table, and the text goes to
                    // bitrateText.
                    String failureMessage = (error == null || error.getCode() != -9) ? this.activity.getString(ExportDialogController.getErrorMessageRes(error)) : this.activity.getString(R.string.export_cancelled_unrecoverable_error);
                    this.activity.bitrateText.setText(failureMessage);
                    this.activity.showPanel(this.activity.findViewById(R.id.ae_panel_export_failed));
                    return;
                // Other phases leave the screen unchanged.
                default:
                    break;
            }
        }
    }
}
