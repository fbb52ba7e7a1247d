package unnamed;

import android.content.DialogInterface;

import editorkit.videoeditor.EditorActivity;

/**
 * OK of the transition picker: the transition the picker has been previewing (committed under
 * "transition:" plus the clip id) stays, so the dismiss that follows does not revert it.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final TransitionPickerDialog dialog;
    public final EditorActivity activity;
    public final String clipId;

    public ConfirmClickListener(TransitionPickerDialog dialog, EditorActivity activity, String clipId) {
        this.dialog = dialog;
        this.activity = activity;
        this.clipId = clipId;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        dialog.dismissHandled = true;
        activity.transitionPickerOpen = false;
        activity.viewModel.clearPending();
    }
}
