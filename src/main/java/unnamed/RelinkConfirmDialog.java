package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import editorkit.audioeditor.AudioTimelineEditorActivity;

/** Asks whether a picked file that differs from the clip's source replaces it (the view model's pending dialog). */
public final class RelinkConfirmDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AudioEditorViewModel viewModel = ((AudioTimelineEditorActivity) requireActivity()).viewModel;
        return new AlertDialog.Builder(requireContext())
                .setTitle(2131887672)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> viewModel.confirmPendingDialog(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> viewModel.confirmPendingDialog(false))
                .create();
    }
}
