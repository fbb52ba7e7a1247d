package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The keyboard's done action in the rename dialog: renames as the confirm button does and closes
 * the dialog.
 */
public final class RenameEditorActionListener implements TextView.OnEditorActionListener {
    public final RenameProjectDialog owner;
    public final TextInputEditText editText;
    public final Dialog dialog;

    public RenameEditorActionListener(RenameProjectDialog owner, TextInputEditText editText, Dialog dialog) {
        this.owner = owner;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        owner.renameProject(editText);
        dialog.dismiss();
        return true;
    }
}
