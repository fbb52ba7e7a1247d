package unnamed;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The rename dialog's confirm button: hands the typed name to the dialog, which reports it.
 */
public final class RenameDialogClickListener implements DialogInterface.OnClickListener {
    public final RenameProjectDialog dialog;
    public final TextInputEditText editText;

    public RenameDialogClickListener(RenameProjectDialog dialog, TextInputEditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.renameProject(editText);
    }
}
