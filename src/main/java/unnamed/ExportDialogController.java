/*
 * Drives the export dialogs of an AudioTimelineEditorActivity through its fragment manager,
 * finding each dialog by tag: a progress dialog under "export_progress", a post-save sheet under
 * "post_save" and an error notice. When the fragment state is already saved or a notice is not
 * shown, the arguments or message are kept in pendingArgs or resultPending instead.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.os.Bundle;

import com.admob.ads.editor.EditorException;

import editorkit.audioeditor.AudioTimelineEditorActivity;
import editorkit.audioeditor.export.PostSaveBottomSheet;

public final class ExportDialogController {
    public final AudioTimelineEditorActivity activity;
    public Bundle pendingArgs;
    public boolean pendingFlag;
    public CharSequence resultPending;

    public ExportDialogController(AudioTimelineEditorActivity audioTimelineEditorActivity, ResultContext resultContext) {
        this.activity = audioTimelineEditorActivity;
        // Registers the retry result listener under the key "export_notice.retry", with the
        // activity as its lifecycle owner.
        audioTimelineEditorActivity.getSupportFragmentManager().setFragmentResultListener("export_notice.retry", audioTimelineEditorActivity, new CallbackWrapper(resultContext, (byte) 19));
    }

    /**
     * Picks a message resource from the error code: -64, -25, and the pair -21 or -20 each map to
     * their own resource; every other code, and a null exception (read as code 0), gets the
     * default one.
     */
    public static int getErrorMessageRes(EditorException editorException) {
        int code = editorException != null ? editorException.getCode() : 0;
        if (code != -64) {
            if (code != -25) {
                return (code == -21 || code == -20) ? 2131886899 : 2131886898;
            }
            return 2131886897;
        }
        return 2131886900;
    }

    public final void dismissProgress() {
        AudioTimelineEditorActivity audioTimelineEditorActivity = this.activity;
        ExportProgressDialog progressDialog = (ExportProgressDialog) audioTimelineEditorActivity.getSupportFragmentManager().findFragmentByTag("export_progress");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void showError(EditorException editorException) {
        // The progress dialog is dismissed first, even when the activity is finishing and no error
        // is shown.
        dismissProgress();
        AudioTimelineEditorActivity audioTimelineEditorActivity = this.activity;
        if (audioTimelineEditorActivity.isFinishing() || audioTimelineEditorActivity.isDestroyed()) {
            return;
        }
        StringBuilder sb = new StringBuilder(audioTimelineEditorActivity.getString(getErrorMessageRes(editorException)));
        if (editorException != null && !editorException.getMessage().isEmpty()) {
            sb.append("\n\n");
            sb.append(editorException.getMessage());
        }
        // If showIn returns false, the built message is kept in resultPending rather than lost.
        if (NoticeDialog.newInstance(2131886896, sb, true).showIn(audioTimelineEditorActivity.getSupportFragmentManager())) {
            return;
        }
        this.resultPending = sb;
    }

    public final void showPostSave(Bundle bundle) {
        AudioTimelineEditorActivity audioTimelineEditorActivity = this.activity;
        FragmentManager v = audioTimelineEditorActivity.getSupportFragmentManager();
        // A sheet is shown only while the fragment state is not saved, and never twice under the
        // "post_save" tag; with saved state the bundle goes to pendingArgs.
        if (!v.isStateSaved()) {
            if (v.findFragmentByTag("post_save") != null) {
                return;
            }
            PostSaveBottomSheet postSaveBottomSheet = new PostSaveBottomSheet();
            postSaveBottomSheet.setArguments(bundle);
            postSaveBottomSheet.show(v, "post_save");
            return;
        }
        this.pendingArgs = bundle;
    }

    /**
     * The user closed the post-save sheet: post-save arguments kept while the state was saved are
     * dropped with it, so that sheet does not come back.
     */
    public final void onPostSaveDismissed() {
        this.pendingArgs = null;
    }

    public final void updateExportProgress(String str, int i, int i2) {
        ExportProgressDialog progressDialog;
        AudioTimelineEditorActivity audioTimelineEditorActivity = this.activity;
        FragmentManager v = audioTimelineEditorActivity.getSupportFragmentManager();
        ExportProgressDialog existing = (ExportProgressDialog) audioTimelineEditorActivity.getSupportFragmentManager().findFragmentByTag("export_progress");
        // A new progress dialog is made only if none exists and the state is not saved; cancelling
        // is turned off on the fragment and, if already created, on its Dialog. With saved state
        // and no dialog, progressDialog stays null and this update is skipped.
        if (existing == null && !v.isStateSaved()) {
            progressDialog = new ExportProgressDialog();
            Bundle bundle = new Bundle();
            bundle.putString("file_name", str);
            progressDialog.setArguments(bundle);
            progressDialog.setCancelable(false);
            Dialog dialog = progressDialog.getDialog();
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            progressDialog.show(v, "export_progress");
        } else {
            progressDialog = existing;
        }
        if (progressDialog != null) {
            progressDialog.setProgress(i, i2);
        }
    }
}
